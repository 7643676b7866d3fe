/*
 * Lists other apps, each with a title and an image taken either from a bundled drawable or from a
 * URL. getView reuses recycled cells through a ViewHolder kept in the view tag, then binds the
 * MoreAppsConfig at the requested position. The context must be an Activity, because inflation
 * uses its layoutInflater.
 */
package app.gdpr

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

/**
 * Adapter that shows more applications, each with a title and an image.
 */
class MoreApplicationAdapter (context: Context, private val layoutResId: Int, private val data: ArrayList<MoreAppsConfig>) : ArrayAdapter<MoreAppsConfig>(context, layoutResId, data){
    private val resources: Resources = context.resources
    class ViewHolder  {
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
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            val layoutInflater = (context as Activity).layoutInflater
            convertView = layoutInflater.inflate(layoutResId, parent, false)
            // well set up the ViewHolder
            holder = ViewHolder()
            holder.setTitle(convertView.findViewById<TextView>(ViewIds.moreAppTitle))
            holder.image = convertView.findViewById<ImageView>(ViewIds.moreAppImage)
            // store the holder with the view.
            convertView.tag = holder
        } else {
            // avoid calling another findViewById() with this line
            holder = convertView.tag as ViewHolder
        }
        // object item based on the position
        val item = data[position]
        holder.getTitle()?.text = item.getMoreApplicationTitle()
        // Offline entries treat getMoreApplicationImg as a drawable resource name and look it up
        // in this app's package; all other entries treat it as a URL.
        if (item.isMoreApplicationOffline()) {
            val imageResource = resources.getIdentifier(
                item.getMoreApplicationImg(), "drawable", context.packageName
            )
            holder.image!!.setImageDrawable(ContextCompat.getDrawable(context, imageResource))
        } else {
            // NO_CACHE skips the memory-cache lookup, so each bind loads the image again instead
            // of reusing an in-memory copy.
            Picasso
                .get().load(item.getMoreApplicationImg())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(holder.image)
        }
        return convertView!!
    }

    }
