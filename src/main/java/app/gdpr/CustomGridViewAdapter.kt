/*
 * Fills grid cells with the title and icon of each TitledItem. getView inflates a cell only when
 * no recycled view is passed in, caches its child views in a ViewHolder stored in the view's tag,
 * and rebinds the holder on every call.
 */
package app.gdpr

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

class CustomGridViewAdapter(
    private val contextNew: Context,
    private val layoutResId: Int,
    data: ArrayList<TitledItem>
) : ArrayAdapter<TitledItem>(contextNew, layoutResId, data) {

    /**
     * Holds the same list object that was handed to the superclass; getView reads from it by
     * position.
     */
    private var items: ArrayList<TitledItem> = ArrayList()

    init {
        items = data
    }

    class ViewHolder {
        private var title: TextView? = null

        fun getTitle(): TextView? {
            return this.title
        }

        fun setTitle(title: TextView?) {
            this.title = title
        }

        var image: ImageView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val holder: ViewHolder
        if (convertView == null) {
            // Inflation goes through the Activity's layoutInflater, so contextNew must be an
            // Activity.
            val layoutInflater = (contextNew as Activity).layoutInflater
            convertView = layoutInflater.inflate(layoutResId, parent, false)
            holder = ViewHolder()
            holder.setTitle(convertView.findViewById<TextView>(ViewIds.gridItemTitle))
            holder.image = convertView.findViewById<ImageView>(ViewIds.gridItemImage)

            convertView.tag = holder
        } else {
            // A recycled view always carries the holder that was set when it was first inflated.
            holder = convertView.tag as ViewHolder
        }


        val item = items[position]
        holder.getTitle()?.text = item.getTitle()
        holder.image!!.setImageResource(item.getIconId())
        return convertView!!
    }
}
