package app.ui

/** Marks a bottom sheet that acts on what its screen passed it in the arguments. */
interface BottomSheetContract
