// Stand-in for the AMap 3D map (not served in the form the code calls): a marker on the map; the
// map draws it as a pin, with its title when its info window is shown.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;
    private final Remover remover;
    private boolean visible = true;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker(). */
    public Marker(MarkerOptions options, Runnable onChange, Remover remover) {
        this.options = options;
        this.onChange = onChange;
        this.remover = remover;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }

    public void remove() {
        remover.remove(this);
    }

    public interface Remover {
        void remove(Marker marker);
    }
}
