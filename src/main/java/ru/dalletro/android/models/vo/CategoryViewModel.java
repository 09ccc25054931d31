/*
 * List item for one task category with view type CATEGORY (6), carrying its id, type string, name,
 * image URL, task counters and an int closed flag. Identity fields are final, while counters, flag
 * and image are only filled by the longer constructor.
 */
package ru.dalletro.android.models.vo;

public class CategoryViewModel extends BaseViewModel {
    private final int id;
    private int isClosed;
    private final String type;
    private final String categoryName;
    private int allTasks;
    private int doneTasks;
    private String imageUrl;

    /**
     * Short form: allTasks, doneTasks and isClosed keep their default 0.
     */
    public CategoryViewModel(int id, String type, String imageUrl, String categoryName) {
        super(TaskViewTypes.CATEGORY);
        this.id = id;
        this.type = type;
        this.imageUrl = imageUrl;
        this.categoryName = categoryName;
    }

    public CategoryViewModel(int id, String type, String categoryName, int allTasks, int doneTasks, int isClosed, String imageUrl) {
        super(TaskViewTypes.CATEGORY);
        this.id = id;
        this.type = type;
        this.categoryName = categoryName;
        this.allTasks = allTasks;
        this.doneTasks = doneTasks;
        this.isClosed = isClosed;
        this.imageUrl = imageUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getAllTasks() {
        return allTasks;
    }

    public int getDoneTasks() {
        return doneTasks;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * True only when the stored value is exactly 0; 1 or any other value gives false, and items
     * from the short constructor (stored 0) report true.
     */
    public boolean isClosed() {
        return isClosed == 0;
    }
}
