/*
 * Lists every picture named in R.array.images as a grid of "thumb_" drawables, titled with a
 * 1-based number. A tap opens ActivityNewBook with the grid position as the "ImageSelected" index.
 * The application's adShowing flag blocks a second launch until this screen resumes.
 */
package com.belveren.kidspainting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import app.gdpr.CustomGridViewAdapter
import app.gdpr.TitledItem

class CustomGridViewActivityImages : AppCompatActivity(), AdapterView.OnItemClickListener {

    private lateinit var application:           MainTTSApplication

    private lateinit var gridView:              GridView
    private lateinit var gridAdapter:           CustomGridViewAdapter

    /**
     * Items follow the array's order, so grid position equals the array index that ActivityNewBook
     * reads; titles count from 1, e.g. position 0 shows "picture 1".
     */
    private fun createImageList(): ArrayList<TitledItem> {

        val imageItems = ArrayList<TitledItem>()

        var index = 0

        resources.getStringArray(R.array.images).forEach {

            val drawableId = resources.getIdentifier("thumb_${it}", "drawable", baseContext.packageName)

            index++

            val str = getString(R.string.picture) + " " + index
            imageItems.add(TitledItem(drawableId, str))
        }

        return imageItems
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.gridview)

        this.application = getApplication() as MainTTSApplication

        gridView = findViewById(R.id.gridView)
        gridAdapter = CustomGridViewAdapter(this, R.layout.grid_item_layout, createImageList())
        gridView.adapter = gridAdapter
        gridView.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

        // Ignores taps while the flag is set, for example a quick double tap that would otherwise
        // start two activities.
        if (application.adShowing)
            return

        application.adShowing = true

        val intent = Intent(this, ActivityNewBook::class.java)
        intent.putExtra("ImageSelected", position)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag when the user returns, so the grid can be tapped again.
        application.adShowing = false
    }

}
