package com.dalrivik.mainapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import unnamed.CategoryAdapter
import unnamed.MovieAdapter
import java.io.File

/**
 * The start (see README): runs the app from its launcher activity against the stand-in server,
 * logs in with a stand-in account, prints what the home screen shows and writes target/launch.png.
 * Not a *Test, so the normal test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp : ScreenTest() {

    @Test
    fun launch() {
        // Starts without a saved login, so the login screen comes first.
        val main = startApp()
        login(main)
        awaitHome(main)
        println("Screen: " + main.findViewById<TextView>(R.id.title_home).text)
        for ((title, id) in listOf("Latest movies" to R.id.rcv_latest_movies, "Latest series" to R.id.rcv_latest_seri_movies,
                "Top movies" to R.id.rcv_top_movies)) {
            val items = (main.findViewById<RecyclerView>(id).adapter as MovieAdapter).items
            // Prints up to four titles per row; a missing title prints as empty.
            println("$title: " + items.take(4).joinToString { it.title.orEmpty() })
        }
        val categories = main.findViewById<RecyclerView>(R.id.rcv_category).adapter as CategoryAdapter
        println("Categories: ${categories.itemCount}")
        val decor = main.window.decorView
        // A fixed 1080 by 1920 size keeps the image the same whatever the test display is.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory. PNG is lossless, so the quality value 100
        // has no effect.
        File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/launch.png")
    }
}
