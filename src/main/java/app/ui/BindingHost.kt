package app.ui

/**
 * Marks the fragments and bottom sheets whose injected members (such as the view model factory)
 * Dagger fills in before they are created.
 */
interface BindingHost
