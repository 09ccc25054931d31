/*
 * Maps one expense row of the cost table through ORMLite. A row holds a description, an amount, a
 * CostType category string, prepaid and remaining amounts, notes and an optional Firebase key.
 * ORMLite uses the no-argument constructor when it builds objects from rows. The other two
 * constructors fill the fields from caller values. All amounts are whole long values.
 */
package ru.dalletro.android.models.cost;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "cost")
public class Cost implements Serializable {

    /**
     * Column names for building queries; they match the id and type columns below.
     */
    public static final String COST_ID = "id";
    public static final String COST_TYPE = "type";

    /**
     * Generated by the database on insert. A caller-set nonzero id, such as one passed to a
     * constructor, is inserted as given.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "id")
    private long id;

    @DatabaseField(columnName = "firebase_id")
    private String firebaseId;

    @DatabaseField(columnName = "description")
    private String description;

    @DatabaseField(columnName = "value")
    private long value;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "prepaidValue")
    private long prepaidValue;

    @DatabaseField(columnName = "remainValue")
    private long remainValue;

    @DatabaseField(columnName = "notes")
    private String notes;

    /**
     * ORMLite needs this constructor to create instances before setting fields from a row.
     */
    public Cost() {}

    /**
     * Leaves firebaseId and notes null and prepaidValue and remainValue at 0.
     */
    public Cost(long id, String description, long value, @CostType String type) {
        this.id = id;
        this.description = description;
        this.value = value;
        this.type = type;
    }

    public Cost(long id, String description, long value, @CostType String type, long prepaidValue, long remainValue, String notes) {
        this.id = id;
        this.description = description;
        this.value = value;
        this.type = type;
        this.prepaidValue = prepaidValue;
        this.remainValue = remainValue;
        this.notes = notes;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public long getCostid() {
        return id;
    }

    public void setCostid(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(@CostType String type) {
        this.type = type;
    }

    public long getPrepaidValue() {
        return prepaidValue;
    }

    public void setPrepaidValue(long prepaidValue) {
        this.prepaidValue = prepaidValue;
    }

    public long getRemainValue() {
        return remainValue;
    }

    public void setRemainValue(long remainValue) {
        this.remainValue = remainValue;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String toString() {
        return "Cost{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", value=" + value +
                ", type='" + type + '\'' +
                '}';
    }
}
