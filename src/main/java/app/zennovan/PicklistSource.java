/*
 * Declares a source that supplies a label and an ItemDetails value.
 */
package app.zennovan;

public interface PicklistSource {
    String getLabel();
    ItemDetails getDetails();
}
