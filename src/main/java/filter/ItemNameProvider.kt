package filter

import model.IdName

/** What a filter dialog row shows for an item: its name. */
object ItemNameProvider : (IdName) -> String {
    override fun invoke(item: IdName): String = item.name
}
