package unnamed

import com.sc.icbc.data.bean.AppointmentDetailBean

interface AppointmentDetailView : LoadingView {

    /** null when the appointment could not be loaded. */
    fun onAppointmentDetailLoaded(appointmentDetail: AppointmentDetailBean?)

    /** The video authentication went through: the button now only confirms. */
    fun resetBackToHomeButton()
}
