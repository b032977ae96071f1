// Stand-in for LoadSir (not served by the registries here): maps a load result to the page to show.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public interface Convertor<T> {
    Class<? extends Callback> map(T t);
}
