package filter

import model.IdName

/** How a filter dialog tells items apart: by id. */
object ItemIdProvider : (IdName) -> Long {
    override fun invoke(item: IdName): Long = item.id
}
