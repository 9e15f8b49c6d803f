/*
 * RxJava Action1 whose index decides what happens to an emitted value. Indexes 0 to 2 hand the
 * value unchanged to a Kotlin function held as target. Any other index treats target as
 * SelectClinicActivity and the value as an array of clinics.
 */
package app.signup

import com.weldetra.android.kaylee.data.ClinicItem
import com.weldetra.android.kaylee.ui.signup.SelectClinicActivity
import kotlin.jvm.functions.Function1
import rx.functions.Action1

class ClinicResultAction(private val target: Any?, private val index: Int) : Action1<Any> {

    override fun call(t:Any?){
        when(index){
            0-> {
                val function = target as Function1<Any?, Unit>
                function.invoke(t)
            }
            1-> {
                val function = target as Function1<Any?, Unit>
                function.invoke(t)
            }
            2-> {
                val function = target as Function1<Any?, Unit>
                function.invoke(t)
            }
            else->{
                val activity = target as SelectClinicActivity
                val clinics = t as Array<ClinicItem>?

                activity.clinics.clear()
                // The list was cleared just above, so a null result leaves it empty, and
                // filterClinics runs either way.
                if (clinics != null) {
                    for (i in clinics.indices) {
                        activity.clinics.add(clinics[i])
                    }
                }
                activity.filterClinics()
            }
        }
    }
}
