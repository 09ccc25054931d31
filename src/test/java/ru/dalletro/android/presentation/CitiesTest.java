/*
 * Checks that LocalCityRepo loads a city list from the application context and that the second
 * city's name, id and country id, once stored through Settings, read back unchanged.
 */
package ru.dalletro.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.dalletro.android.models.City;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

    @Test
    public void citiesLoadFromTheAssetAndTheChosenCityIsKept() {
        List<City> cities = LocalCityRepo.getAllCities(RuntimeEnvironment.getApplication());
        assertTrue(cities.size() > 1);
        // Index 1 is read, so the list must hold at least two cities, which the size check above
        // makes sure of before the get.
        City city = cities.get(1);
        assertEquals("Санкт-Петербург", city.getCityName());

        Settings settings = Settings.get();
        settings.storeCity(city.getCityName());
        settings.storeCityCode(city.getId());
        settings.storeCountryCode(city.getCountryId());
        assertEquals("Санкт-Петербург", settings.getCity());
        // The expected 2 and 1 are that city's id and country id, so this also pins what
        // LocalCityRepo reads for Санкт-Петербург.
        assertEquals(2, settings.getCityCode());
        assertEquals(1, settings.getCountryCode());
    }
}
