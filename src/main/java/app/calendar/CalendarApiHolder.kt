/*
 * Holds one CalendarApi, built only within the module, exposed as calendarApi.
 */
package app.calendar

import app.calendar.api.CalendarApi

class CalendarApiHolder internal constructor(val calendarApi: CalendarApi)
