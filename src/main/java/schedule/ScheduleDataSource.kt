/*
 * Fetches one page of menus for the given cursor, page and size, and converts the response into a
 * MenuSchedule. Each item becomes a Menu with missing fields set to 0 or empty text, plus month
 * and weekday names when its date parses. Paging offset and limit come from the response meta, the
 * item count and the page. Results are not cached.
 */
package schedule

import app.menu.Menu
import app.menu.MenuLabel
import app.menu.MenuSchedule
import app.network.ResponseConverter
import schedulemodel.ScheduleResponse
import java.util.Calendar
import java.util.Locale
import common.ListUtils

internal class ScheduleDataSource(
    private val repository: ScheduleRepository,
    private val page: Int,
    private val cursor: Long?,
    private val pageSize: Int
) : ResponseConverter<ScheduleResponse, MenuSchedule>() {

    override fun mapResponse(response: ScheduleResponse?): MenuSchedule {
        with(repository.mapper) {
            val menus = mutableListOf<Menu>()
            // A null response or null item list yields no menus, yet still builds a schedule with
            // paging info from a null meta.
            response?.items?.forEach { schedule ->
                menus.add(
                    Menu(
                        schedule.id ?: 0,
                        schedule.date ?: "",
                        schedule.title ?: "",
                        schedule.breakfast ?: "",
                        schedule.lunch ?: "",
                        schedule.snack ?: "",
                        schedule.dinner ?: "",
                        schedule.dessert ?: "",
                        schedule.notes ?: ""
                    ).also { menu ->
                        ListUtils.toCalendar(menu.date)?.let {
                            // Names are short forms in the device locale. The day of month is the
                            // plain number, with no leading zero.
                            val month = it.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) ?: ""
                            val day = it.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()) ?: ""
                            val dayOfMonth = it.get(Calendar.DAY_OF_MONTH).toString()
                            menu.month = month
                            menu.dayOfWeek = day
                            menu.dayOfMonth = dayOfMonth
                        }
                    }
                )
            }
            val meta = response?.meta
            // Offset and limit are derived from meta, the number of menus actually mapped and the
            // requested page.
            val param = toPagingInfo(meta, menus.size, page)
            val label = meta?.label
            val menuLabel = MenuLabel(label?.name, label?.description)
            return MenuSchedule(
                items = menus,
                offset = param.offset,
                limit = param.limit,
                label = menuLabel
            )
        }
    }

    override fun emptyResponse(response: ScheduleResponse?): MenuSchedule {
        return MenuSchedule()
    }

    override suspend fun fetch(): ScheduleResponse? {
        return repository.api.fetchMenus(cursor, pageSize, page)
    }

    override fun shouldCache(): Boolean = false
}
