package app.home

/**
 * The home fragment's holder for its pages; it keeps none while no page is shown under the tabs.
 */
class HomePageAdapter
