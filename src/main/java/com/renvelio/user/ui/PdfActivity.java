package com.renvelio.user.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;

import app.api.RemoteApi;

import java.io.File;
import java.io.IOException;

import callback.DownloadCallback;

/**
 * Downloads a PDF document and renders it page by page with a {@link PdfRenderer},
 * with previous and next buttons to move between pages.
 */
public class PdfActivity extends BaseActivity implements View.OnClickListener {

    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";
    private static final String FILENAME = "sample.pdf";

    /**
     * File descriptor of the PDF.
     */
    private ParcelFileDescriptor mFileDescriptor;
    /**
     * {@link PdfRenderer} to render the PDF.
     */
    private PdfRenderer mPdfRenderer;
    /**
     * Page that is currently shown on the screen.
     */
    private PdfRenderer.Page mCurrentPage;
    /**
     * {@link ImageView} that shows a PDF page as a {@link Bitmap}
     */
    private ImageView mImageView;
    /**
     * {@link Button} to move to the previous page.
     */
    private Button mButtonPrevious;
    /**
     * {@link Button} to move to the next page.
     */
    private Button mButtonNext;
    /**
     * Index of the page shown first once the download succeeds. initViews sets it to 0.
     */
    private int mPageIndex;
    /**
     * Downloaded PDF file, reopened when the activity starts again.
     */
    private File mFile;
    /**
     * Whether the activity is between onStart and onStop.
     */
    private boolean mStarted;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initData() {
        // The download starts during data setup. The renderer exists only after the success
        // callback, so until then mPdfRenderer and mCurrentPage are null.
        url = getIntent().getStringExtra("url");
        downloadPdf(PdfActivity.this, url);
    }

    String url;

    @Override
    public void initViews() {
        mImageView = findViewById(R.id.image);
        mButtonPrevious = findViewById(R.id.previous);
        mButtonNext = findViewById(R.id.next);
        // Bind events.
        mButtonPrevious.setOnClickListener(this);
        mButtonNext.setOnClickListener(this);
        mPageIndex = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        mStarted = true;
        if (null != mFile && null == mPdfRenderer) {
            try {
                openRenderer(this, mFile);
                showPage(mPageIndex);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        mStarted = false;
        try {
            // Releases the page, the renderer and the descriptor when the activity stops. A close
            // failure is only printed, so super.onStop() still runs.
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Sets up a {@link PdfRenderer} and related resources.
     */
    private void openRenderer(Context context, File file) throws IOException {
        file.exists();
        // open throws FileNotFoundException, an IOException, when the file cannot be opened. That
        // reaches the catch in onSuccess.
        mFileDescriptor = ParcelFileDescriptor.open(
                file, ParcelFileDescriptor.MODE_READ_ONLY);
        // This is the PdfRenderer we use to render the PDF.
        if (mFileDescriptor != null) {
            // The PdfRenderer constructor throws IOException for content it cannot parse as a PDF.
            mPdfRenderer = new PdfRenderer(mFileDescriptor);
        }
    }

    /**
     * Closes the {@link PdfRenderer} and related resources.
     *
     * @throws IOException When the PDF file cannot be closed.
     */
    private void closeRenderer() throws IOException {
        // PdfRenderer refuses to close while a page is open, so the page is closed first, then the
        // renderer, then the descriptor it reads from.
        if (null != mCurrentPage) {
            mPageIndex = mCurrentPage.getIndex();
            mCurrentPage.close();
            mCurrentPage = null;
        }
        // The renderer only exists once the download has finished.
        if (null != mPdfRenderer) {
            mPdfRenderer.close();
            mPdfRenderer = null;
        }
        if (null != mFileDescriptor) {
            mFileDescriptor.close();
            mFileDescriptor = null;
        }
    }

    /**
     * Shows the specified page of PDF to the screen.
     * <p>
     * <p>This method will open the specified page of PDF file with {@link PdfRenderer}, and then render
     * the page to {@link Bitmap}. The rendered page will be displayed on screen.
     *
     * @param index The page index.
     */
    private void showPage(int index) {
        // An index at or past the page count is ignored; for example, index 3 on a 3-page document
        // does nothing. PdfRenderer allows only one open page at a time, which is why the current
        // page is closed before openPage.
        if (mPdfRenderer.getPageCount() <= index) {
            return;
        }
        // Close the current page before opening another one.
        if (null != mCurrentPage) {
            mCurrentPage.close();
        }
        // Use `openPage` to open a specific page in PDF.
        mCurrentPage = mPdfRenderer.openPage(index);
        // Important: the destination bitmap must be ARGB (not RGB).
        Bitmap bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);
        // Here, we render the page onto the Bitmap.
        // To render a portion of the page, use the second and third parameter. Pass nulls to get
        // the default result.
        // Pass either RENDER_MODE_FOR_DISPLAY or RENDER_MODE_FOR_PRINT for the last parameter.
        mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // Display the page
        mImageView.setImageBitmap(bitmap);
        updateUi();
    }

    /**
     * Updates the state of 2 control buttons in response to the current page index.
     */
    private void updateUi() {
        // On page 0 of 3, previous is disabled and next is enabled. On page 2 of 3, next is
        // disabled.
        int index = mCurrentPage.getIndex();
        int pageCount = mPdfRenderer.getPageCount();
        mButtonPrevious.setEnabled(0 != index);
        mButtonNext.setEnabled(index + 1 < pageCount);
    }

    /**
     * Gets the number of pages in the PDF.
     *
     * @return The number of pages.
     */
    public int getPageCount() {
        return mPdfRenderer.getPageCount();
    }

    @Override
    public void onClick(View view) {
        // The enabled states set by updateUi keep previous away from page 0 and next away from the
        // last page.
        if (null == mCurrentPage) {
            return;
        }
        switch (view.getId()) {
            case R.id.previous: {
                // Move to the previous page
                showPage(mCurrentPage.getIndex() - 1);
                break;
            }
            case R.id.next: {
                // Move to the next page
                showPage(mCurrentPage.getIndex() + 1);
                break;
            }
        }
    }

    /**
     * Downloads the PDF at the given address into the app's pictures folder and shows the current page.
     */
    public void downloadPdf(Context context, String url) {
        // Downloads go into an OriPicture folder under the app-specific pictures directory.
        File saveFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        // The millisecond timestamp gives each download a new file name, so earlier downloads are
        // not overwritten.
        String fileName = "HomePic_" + System.currentTimeMillis();
        RemoteApi.getInstance().downloadFile(url,
                saveFile.getAbsolutePath(), fileName + ".pdf", new DownloadCallback<File>() {

            @Override
            public void onSuccess(File file) {
                mFile = file;
                if (!mStarted) {
                    return;
                }
                try {
                    // Page mPageIndex is shown only after the renderer opens. If opening fails,
                    // nothing is rendered and a toast shows the exception message.
                    openRenderer(PdfActivity.this, file);
                    showPage(mPageIndex);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(PdfActivity.this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onProgress(int progress, long total) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
