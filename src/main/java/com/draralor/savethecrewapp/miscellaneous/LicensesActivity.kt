/*
 * Shows the bundled license list. onCreate sets the layout and binds the views, then reads
 * licenses.json from the assets. Moshi parses it into a List of Licenses, and LicenseAdapter shows
 * that list in a vertical RecyclerView. The toolbar's home item goes back.
 */
package com.draralor.savethecrewapp.miscellaneous

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem

import butterknife.BindView
import butterknife.ButterKnife

import com.draralor.savethecrewapp.common.model.Licenses
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.thirtyxi.savethecrewapp.R

import java.io.InputStream

import okio.Okio

class LicensesActivity : AppCompatActivity() {
  @BindView(R.id.toolbar)
  public lateinit var toolbar: Toolbar
  @BindView(R.id.licenses_recyclerview)
  public lateinit var recyclerView: RecyclerView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout has to be set before ButterKnife.bind, or the bound views are not found.
    setContentView(R.layout.activity_licenses)

    ButterKnife.bind(this)

    setSupportActionBar(toolbar)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Reads the asset on the main thread while onCreate is running; AssetManager.open throws
    // IOException if the file is missing.
    val jsonString: String = loadLicensesJson()

    val moshi = Moshi.Builder().build()
    // The element type must be given explicitly because List's type argument is erased at runtime,
    // and Moshi needs it to build Licenses objects.
    val type = Types.newParameterizedType(List::class.java, Licenses::class.java)
    val jsonAdapter: JsonAdapter<List<Licenses>> = moshi.adapter(type)

    // The !! throws if the JSON is a bare null; malformed JSON makes fromJson throw instead.
    val licensesList: List<Licenses> = jsonAdapter.fromJson(jsonString)!!

    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.adapter = LicenseAdapter(licensesList)
  }

  public override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
    when (menuItem.itemId) {
      android.R.id.home -> {
        // The toolbar's home item does the same as the system back action.
        onBackPressed()
        return true
      }
      else -> return super.onOptionsItemSelected(menuItem)
    }
  }

  /**
   * Reads the bundled licenses.json asset into a string for Moshi to parse.
   */
  public fun loadLicensesJson(): String {
    // The asset is read completely into one string before it is parsed.
    val inputStream: InputStream = assets.open("licenses.json")
    val source = Okio.buffer(Okio.source(inputStream))
    val json: String = source.readUtf8()
    // Closing the buffered source also closes the source wrapped around the stream, so the
    // following inputStream.close closes it a second time.
    source.close()
    inputStream.close()
    return json
  }
}
