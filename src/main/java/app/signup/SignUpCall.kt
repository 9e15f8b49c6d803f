/*
 * Builds a sign-up response in the app from Gson-parsed JSON and emits it as one Observable item.
 * With no user, it returns rc 0 and a not-found message. Otherwise it copies the user into a
 * SignUpUser and works out a due date if needed. It returns rc 2010 if a stored pregnancy is due
 * at or after that date. If not, it saves a new pregnancy and returns the user in dict.
 */
package app.signup

import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse
import com.weldetra.android.kaylee.model.ABTest
import com.weldetra.android.kaylee.model.Inviter
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.SignUpUser
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.ui.signup.SignUpActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable
import rx.functions.Func0

class SignUpCall(
  val activity: SignUpActivity, val onboardingInfo: HashMap<String, Any>, val inviter: Inviter?,
  val user: User?
) : Func0<Observable<NurtureSingleObjectResponse<SignUpUser>>> {

  override fun call(): Observable<NurtureSingleObjectResponse<SignUpUser>> {
    val dbModel = activity.dbModel
    val gson = Gson()
    val res: NurtureSingleObjectResponse<SignUpUser>

    if (user == null) {
      res = gson.fromJson("""
  {
    'rc': 0,
    'msg': 'User not found.'
  }
""", object : TypeToken<NurtureSingleObjectResponse<SignUpUser>>() {}.type)
    } else {
      // Going through JSON copies the User's matching fields into a new SignUpUser.
      val signUpUser = gson.fromJson(gson.toJson(user), SignUpUser::class.java)
      val userId = signUpUser.id

      // These plain casts throw if the map holds another numeric type, unlike the safe casts used
      // further down.
      var dueDate = onboardingInfo["due_date"] as Long?
      val lastPeriod = onboardingInfo["last_period"] as Long?
      var lastCycle = onboardingInfo["last_cycle"] as Int?

      val currentTime = System.currentTimeMillis()/1000

      if (dueDate == null && lastCycle != null && lastPeriod != null){
        // All values are in seconds. If the period start plus (cycle − 28) days is still in the
        // future, the due date is 280 days after it. Otherwise it is (cycle + 252) days after. For
        // example, a 30-day cycle that is already past gives lastPeriod + 282 days.
        dueDate = if (lastPeriod + (lastCycle-28)*24*3600 > currentTime){
          lastPeriod + 280 * 24 * 3600
        } else{
          lastPeriod + (lastCycle + 280 - 28) * 24 * 3600
        }
      }

      var err: NurtureSingleObjectResponse<SignUpUser>? = null

      if (dueDate != null){
        for (pregnancy in dbModel.pregnanciesAscending){
          // The check compares whole hours, so a due date in the same hour as a stored one also
          // clashes. The first clash ends the scan.
          if (pregnancy.dueDateTimestamp/3600L >= dueDate/3600L){
            err = gson.fromJson("""
  {
    'rc': 2010,
    'msg': 'Your due-date clashes with a prior pregnancy. Please update your due date.'
  }
""", object : TypeToken<NurtureSingleObjectResponse<SignUpUser>>() {}.type)
            break
          }
        }
      }

      if (err != null){
        res = err
      } else{

        if (dueDate != null) {
          // onboarding info
          val lastPeriodValue = lastPeriod ?: 0L
          val lastCycleValue = lastCycle ?: 0
          // Missing or wrongly typed values fall back to 0.
          val childNumber = onboardingInfo["child_number"] as? Int ?: 0
          val pregnancyNumber = onboardingInfo["pregnancy_number"] as? Int ?: 0
          val how = onboardingInfo["how"] as? Int ?: 0
          val weight = onboardingInfo["weight"] as? Float ?: 0
          val everMiscarriage = onboardingInfo["ever_miscarriage"] as? Float ?: 0

          val pregnancyJson = "{'user_id': $userId, 'due_date': $dueDate, 'last_period': $lastPeriodValue, " +
            "'last_cycle': $lastCycleValue, 'child_number': $childNumber, 'pregnancy_number': $pregnancyNumber, " +
            "'status': 0, 'how': $how, 'weight': $weight, 'ever_miscarriage': $everMiscarriage, " +
            "'time_created': $currentTime,'time_modified': $currentTime,'time_removed': 0,'id': 0}"

          val pregnancy = gson.fromJson(pregnancyJson, Pregnancy::class.java)
          // The new pregnancy is saved as a client record. The list is then read again so that the
          // user carries every stored pregnancy.
          pregnancy.setIsClientRecord(true)
          dbModel.savePregnancies(arrayOf(pregnancy), false)
          val pregs = dbModel.pregnanciesAscending.toTypedArray()
          signUpUser.pregnancies = pregs
        }

        signUpUser.inviter = inviter

        val abTest = ABTest()
        abTest.setAskBMI(true)
        signUpUser.abTest = abTest

        val userJson = gson.toJson(signUpUser)

        res = gson.fromJson("""
  {
    'rc': 0,
    'dict': $userJson
  }
""", object : TypeToken<NurtureSingleObjectResponse<SignUpUser>>() {}.type)
      }
    }

    // Each outcome, the clash error included, is emitted as a normal item with its code in rc.
    return Observable.just(res)
  }

}
