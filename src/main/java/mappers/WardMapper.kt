package mappers

/**
 * Injected into WardStore; the wards and details are mapped by WardsSync and DetailsSync.
 */
class WardMapper
