package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckedTextView
import com.sc.icbc.R
import com.sc.icbc.data.bean.TagBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * The complaint tags of FeedBackActivity: a tap checks or unchecks a tag and keeps the state in
 * its TagBean, which the screen reads when it submits.
 */
class FeedBackTagAdapter(private val context: Context, private val tags: ArrayList<TagBean>) :
    TagAdapter<TagBean>(tags) {

    override fun getView(parent: FlowLayout?, position: Int, t: TagBean): android.view.View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_suggest_tag_layout, null) as CheckedTextView
        view.text = t.name
        view.isChecked = t.isChecked
        view.setOnClickListener {
            view.toggle()
            tags[position].isChecked = view.isChecked
        }
        return view
    }
}
