package news.article

import java.io.Serializable

/**
 * Holds an article's event dates as raw strings, its address, city and coordinates defaulting to
 * 0.0.
 */
data class EventModel(var startDate: String = "", var endDate: String = "",
                      var address: String = "", var city: String = "",
                      var latitude: Double = 0.0, var longitude: Double = 0.0) : Serializable
