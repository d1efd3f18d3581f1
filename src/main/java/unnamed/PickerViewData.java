package unnamed;

/**
 * An item a picker can show: the text of its row. The beans also name it PickerViewItem and
 * PickerItem. Declared in Java so that callers can read the text as pickerViewText.
 */
public interface PickerViewData {
    String getPickerViewText();
}
