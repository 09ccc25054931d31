/*
 * Maps one row of the favorite_service_provider table through ORMLite annotations, so each
 * annotated field is read from and written to the named column. It is Serializable, so the whole
 * object can be passed between components. Accessors exist only for the id, logo URL, category id
 * and category name. The other columns are filled when ORMLite loads a row.
 */
package ru.dalletro.android.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "favorite_service_provider")
public class FavoriteServiceProvider implements Serializable {

    /**
     * The database generates the id on insert. allowGeneratedIdInsert lets ORMLite insert a
     * caller-set nonzero id as given instead.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "id")
    private long favoriteServiceProviderId;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "logo_url")
    private String logoUrl;

    @DatabaseField(columnName = "cover_url")
    private String coverUrl;

    /**
     * A boxed Long, so a row without a category can hold null rather than 0.
     */
    @DatabaseField(columnName = "category_id")
    private Long categoryId;

    @DatabaseField(columnName = "category_name")
    private String categoryName;

    @DatabaseField(columnName = "vk_page")
    private String vk_page;

    /**
     * Boxed Booleans, so these columns can also be null when unknown.
     */
    @DatabaseField(columnName = "is_pro")
    private Boolean isPro;

    @DatabaseField(columnName = "description")
    private String description;

    @DatabaseField(columnName = "is_recommended")
    private Boolean isRecommended;

    @DatabaseField(columnName = "phone")
    private String phone;

    @DatabaseField(columnName = "price")
    private String price;

    @DatabaseField(columnName = "price_plan")
    private String pricePlan;

    public long getFavoriteServiceProviderId() {
        return favoriteServiceProviderId;
    }

    public String getLogoUrl () {
        return  logoUrl;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setFavoriteServiceProviderId(long favoriteServiceProviderId) {
        this.favoriteServiceProviderId = favoriteServiceProviderId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
