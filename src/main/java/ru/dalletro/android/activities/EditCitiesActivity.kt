/*
 * Lets the user pick a city from the locally stored list and saves the choice to Settings.
 * onCreate builds CityItem rows from LocalCityRepo, flagging the stored city, sorts them by
 * country id then name, and gives them to CityPickerAdapter. Typing re-filters the full list
 * through searchQuery after a 300 ms pause. Tapping a row stores city name, code, country id and
 * country name, then closes the screen.
 */
package ru.dalletro.android.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ru.dalletro.android.R
import ru.dalletro.android.adapters.CityPickerAdapter
import ru.dalletro.android.models.CityItem
import ru.dalletro.android.presentation.LocalCityRepo
import ru.dalletro.android.ui.search.SearchBar
import ru.dalletro.android.utils.Settings
import ru.dalletro.android.utils.SoftKeyboard

class EditCitiesActivity : BaseActivity() {
    internal var searchBarView: SearchBar? = null


    internal var cityItems: List<CityItem> = ArrayList()

    lateinit var toolbar: Toolbar
    lateinit var cityList: RecyclerView
    lateinit var retrievedCities: List<String>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_cities)

        cityList = findViewById(R.id.city_list)
        searchBarView = findViewById(R.id.search_bar)


        this.retrievedCities = ArrayList()


        val listCities = LocalCityRepo.getAllCities(this)
        val settings = Settings.get()
        val city = settings.city

        // A missing id or country id becomes 0; the selected flag compares names only, so every
        // city sharing the stored name is marked.
        this.cityItems = listCities.map { it ->
            CityItem(it.id ?: 0,
                    it.cityName,
                    it.countryName,
                    city == it.cityName,
                    it.countryId ?: 0)
        }.toMutableList()



        /**
         * Сортировка по коду страны и по алфавиту
         */
        val sortedItems = cityItems.sortedWith(compareBy({ it.countryId }, { it.cityName }))
        val adapter = CityPickerAdapter()
        adapter.setCityClick(object : CityPickerAdapter.ContactClickListener {
            override fun onContactClick(item: CityItem, position: Int) {
                adapter.markAsSelected(position)

                Settings.get().storeCity(item.cityName)
                Settings.get().storeCityCode(item.code)
                Settings.get().storeCountryCode(item.countryId)
                Settings.get().storeCountryName(item.countryName)
                finish()
            }
        })

        adapter.setContactsItems(sortedItems)
        val manager = LinearLayoutManager(this)
        cityList.adapter = adapter
        cityList.layoutManager = manager

        searchBarView!!.setHint(R.string.search_edit_text_hint_city)


        // debounce emits only after 300 ms without new text and runs on a background scheduler, so
        // observeOn moves each result to the main thread before the adapter is updated.
        searchBarView!!.getTextChangeListener()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    it.editable().toString()
                }
                .subscribe { s ->
                    adapter.setContactsItems(searchQuery(s))
                }


        searchBarView!!.getSearchTabCancelListener()
                .subscribe {
                    // Cancel clears the query text and hides the keyboard.
                    val tabSearchHolder = searchBarView!!.searchTabEditText
                    tabSearchHolder.text.clear()
                    SoftKeyboard.hideKeyboardFrom(this@EditCitiesActivity, cityList)


                }
    }


    /**
     * Case-insensitive substring match over the unfiltered cityItems, so each query starts from
     * the full list and an empty query matches every city. For example, "an" keeps both "Anapa"
     * and "Ivanovo". Results are sorted the same way as the first list.
     */
    fun searchQuery(name: String): List<CityItem> {
        val foundItems = ArrayList<CityItem>()
        for (item in cityItems) {

            if (item.cityName.toLowerCase().contains(name.toLowerCase())) {

                foundItems.add(item)

            }
        }
        return foundItems.toList().sortedWith(compareBy({ it.countryId }, { it.cityName }))
    }
}
