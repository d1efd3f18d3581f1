package unnamed

/**
 * Other names of PickerViewData used by the beans.
 */
typealias PickerViewItem = PickerViewData

typealias PickerItem = PickerViewData
