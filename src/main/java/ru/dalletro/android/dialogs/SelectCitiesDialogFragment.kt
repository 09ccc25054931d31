/*
 * Shows a list of the cities from LocalCityRepo, and a tap on one saves its name, code, country id
 * and country name in Settings, tells the listener and closes the dialog. The adapter holds only
 * names, so the click handler maps the tapped name back to a CityItem built from the same repo
 * result. Neither button saves anything.
 */
package ru.dalletro.android.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView

import butterknife.ButterKnife

import ru.dalletro.android.R
import ru.dalletro.android.delegates.DialogDelegate
import ru.dalletro.android.models.CityItem
import ru.dalletro.android.presentation.LocalCityRepo
import ru.dalletro.android.utils.Settings

class SelectCitiesDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView. It is lateinit, so reading it before then throws.
     */
    lateinit var cityList: ListView
    private var onCitySelectListener: OnCitySelectListener? = null
    private var itemValue: String? = null
    /**
     * Holds the repo cities in the same order, with a missing id or country id replaced by 0.
     */
    internal var cityItems: MutableList<CityItem> = mutableListOf()

    interface OnCitySelectListener {
        fun onCitySelected(city: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogDelegate = DialogDelegate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hideTitleAndBackground()

        val view = inflater.inflate(R.layout.dialog_select_cities, container)
        unbinder = ButterKnife.bind(this, view)

        // Touches outside the dialog do not close it. Only the buttons or a city pick do.
        this.dialog!!.setCanceledOnTouchOutside(false)



        cityList = view.findViewById(R.id.city_list)
        view.findViewById<Button>(R.id.select_city_button).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        val cities = LocalCityRepo.getAllCities(context)

        cityItems = cities.map{
            city ->
            CityItem(city?.id ?:0,city.cityName,city.countryName,false,city.countryId ?: 0)
        }.toMutableList()



        val cityNamesList = cities.map {
            it.cityName
        }.toMutableList()

        val adapter = ArrayAdapter(activity!!, R.layout.list_item_cities_dialog, R.id.city_name, cityNamesList)


        cityList.adapter = adapter
        // The lookups below take the first name that matches, so two cities with the same name
        // both resolve to the first one's code and country.
        cityList.setOnItemClickListener { parent, view, position, id ->
            itemValue = cityList.getItemAtPosition(position) as String
            view.isSelected = true
            Settings.get().storeCity(itemValue)

            val code = cityItems.firstOrNull {it.cityName == itemValue}?.code

            val countryId = cityItems.firstOrNull {it.cityName == itemValue}?.countryId

            val countryName = cityItems.firstOrNull {it.cityName == itemValue}?.countryName

            // The !! cannot fail on a missing match, because every adapter name came from the same
            // cities list as cityItems.
            Settings.get().storeCityCode(code!!)
            Settings.get().storeCountryCode(countryId!!)
            Settings.get().storeCountryName(countryName)
            // The listener runs after all the Settings writes, so it can read the new values. If
            // no listener is set, the choice is still saved.
            onCitySelectListener?.onCitySelected(itemValue)
            dismiss()
        }
        return view
    }

    fun setClickListener(onCitySelectListener: OnCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener
    }
}
