/*
 * Read-only city model whose id and title fields Gson fills from the JSON keys of the same names.
 */
package ru.dalletro.android.models.dto;

public class CityDto {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
