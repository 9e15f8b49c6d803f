/*
 * On each click, opens the given URI with an ACTION_VIEW intent started from the owning activity.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class ViewUriClickListener(private val owner: AppCompatActivity, private val uri: Uri?)
    : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
        owner.startActivity(intent)
    }
}
