/*
 * An AppGlideModule subclass with no overrides, so it adds no Glide settings of its own.
 */
package com.branelor.core_ui.glide

import com.bumptech.glide.module.AppGlideModule

class MyGlideModule : AppGlideModule() {

}
