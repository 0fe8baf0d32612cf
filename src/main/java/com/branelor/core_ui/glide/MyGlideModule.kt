package com.branelor.core_ui.glide

import glide.module.GlideModuleBase

/**
 * Glide discovers this module at build time; its behavior comes entirely from the base class.
 */
class MyGlideModule : GlideModuleBase() {

}
