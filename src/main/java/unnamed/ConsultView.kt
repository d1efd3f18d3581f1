/*
 * View contract adding a consult state code and consult data display.
 */
package unnamed

import com.sc.icbc.data.bean.ConsultBean

interface ConsultView : LoadingView {
    fun showConsultState(state: Int)

    fun showConsult(consult: ConsultBean)
}
