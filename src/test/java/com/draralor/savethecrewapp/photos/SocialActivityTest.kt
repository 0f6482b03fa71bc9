/*
 * Exercises the photo screen through its user paths: picking a photo, taking one after the camera
 * permission prompt, refusing that permission, sharing the result and surviving recreation.
 * Helpers register activities that answer an action with the package manager, click views and idle
 * the main looper, and answer started requests around a pause and resume. pickPhoto writes a real
 * PNG to the cache dir and returns its controller and URI, and several tests build on it. Exported
 * files are checked on disk in the external pictures folder and through the FileProvider's
 * OpenableColumns.
 */
package com.draralor.savethecrewapp.photos

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.TextView
import com.crashlytics.android.answers.Answers
import com.draralor.savethecrewapp.AppTest
import com.kissmetrics.sdk.KISSmetricsAPI
import com.thirtyxi.savethecrewapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

class SocialActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /** FileProvider keeps the roots it read in a static cache, but every test gets new app folders. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Installs a stand-in app that answers [action], as a gallery, camera or settings app would. */
    private fun installAppFor(action: String, scheme: String? = null) {
        // The component name embeds the action, so each action gets its own activity rather than
        // addActivityIfNotPresent reusing one.
        val component = ComponentName("com.example.other", "com.example.other.$action")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            // A data scheme is added only when given, because a filter with a scheme matches only
            // Intents whose data uses that scheme.
            scheme?.let { addDataScheme(it) }
        })
    }

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the started request as the other app would, while the activity is paused. */
    private fun answer(controller: ActivityController<SocialActivity>, expectedAction: String, data: Intent?) {
        // nextStartedActivityForResult removes the request it returns, so each started request can
        // be answered once.
        val request = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(expectedAction, request.intent.action)
        controller.pause()
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, data)
        controller.resume()
    }

    /** Robolectric's MediaStore.Images.Media.getBitmap names the bitmap after the URI it was given. */
    private fun shownPhoto(activity: SocialActivity): String {
        assertEquals(View.VISIBLE, activity.sharePhotoButton.visibility)
        // The visibility check means a shown photo also implies a visible share button; the cast
        // fails if the image view holds anything but a bitmap.
        return shadowOf((activity.photoImageView.drawable as BitmapDrawable).bitmap).description
    }

    private fun pickPhoto(): Pair<ActivityController<SocialActivity>, Uri> {
        installAppFor(Intent.ACTION_PICK, "content")
        val controller = Robolectric.buildActivity(SocialActivity::class.java).setup()
        assertEquals(View.GONE, controller.get().sharePhotoButton.visibility)
        click(controller.get().findViewById(R.id.pick_photo))
        // A real 40 by 30 PNG is written so that the picked file URI points at an existing file.
        val picked = Uri.fromFile(File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        answer(controller, Intent.ACTION_PICK, Intent().setData(picked))
        assertTrue(shownPhoto(controller.get()).contains(picked.toString()))
        return controller to picked
    }

    private fun chooseOverlay(activity: SocialActivity, position: Int) {
        // Six overlay entries are expected, and clicking by child position needs that entry to be
        // laid out in the indicator list.
        assertEquals(6, activity.overlayIndicatorView.adapter!!.itemCount)
        click(activity.overlayIndicatorView.getChildAt(position))
    }

    /**
     * createdFromResId gives the drawable resource the overlay view was set from, so the tests
     * compare resource ids rather than pixels.
     */
    private fun shownOverlay(activity: SocialActivity) = shadowOf(activity.overlayImageView.drawable).createdFromResId

    @Test
    fun pickedPhotoWithOverlayIsSharedAsJpegThroughFileProvider() {
        val activity = pickPhoto().first.get()
        chooseOverlay(activity, 3)
        assertEquals(R.drawable.sm_profile_overlay_rd_white_twitter, shownOverlay(activity))

        click(activity.sharePhotoButton)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.thirtyxi.savethecrewapp.fileprovider", stream.authority)
        // The display name from the query locates the exported file in the external pictures
        // folder, and the reported size must equal its bytes on disk.
        val (name, size) = app.contentResolver.query(stream, null, null, null, null)!!.use {
            it.moveToFirst()
            it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)) to it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
        }
        val jpeg = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).readBytes()
        assertTrue(size > 0 && size == jpeg.size.toLong())
        // JPEG data begins with FF D8 FF; masking with 0xFF turns signed Kotlin bytes into values
        // from 0 to 255 before the comparison.
        assertEquals(listOf(0xFF, 0xD8, 0xFF), jpeg.take(3).map { it.toInt() and 0xFF })

        val event = Answers.getInstance().loggedEvents.last()
        assertEquals("Shared profile photo", event.customType)
        // The overlay at position 3 is logged by its short name, which is the resource name
        // without the sm_profile_overlay_ prefix.
        assertEquals(mapOf("Applied overlay" to "rd_white_twitter"), event.customAttributes)
        val recorded = KISSmetricsAPI.sharedAPI("YOUR_KISSMETRICS_API_KEY", app).recordedEvents.last()
        assertEquals("Shared profile photo", recorded.key)
        assertEquals(mapOf("Applied overlay" to "rd_white_twitter"), recorded.value)
    }

    @Test
    fun photoIsTakenAfterCameraPermissionIsGranted() {
        // The camera feature is declared before setup, because the take-photo view's visibility is
        // checked right after it.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        installAppFor(MediaStore.ACTION_IMAGE_CAPTURE)
        val controller = Robolectric.buildActivity(SocialActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.takePhotoView.visibility)

        click(activity.takePhotoView)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The callback is called directly with the same request code and permissions, so the
        // activity goes on as if the user had granted them.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // peek leaves the capture request in place so that answer can still consume it below.
        val capture = shadowOf(activity).peekNextStartedActivityForResult().intent
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.thirtyxi.savethecrewapp.fileprovider", output.authority)
        // The photo is written where EXTRA_OUTPUT points, by its last path segment in the external
        // pictures folder, before the capture result arrives with no data.
        File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        answer(controller, MediaStore.ACTION_IMAGE_CAPTURE, null)
        assertTrue(shownPhoto(activity).contains(output.toString()))
    }

    @Test
    fun refusedCameraPermissionShowsSnackbarThatOpensAppSettings() {
        installAppFor(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package")
        val activity = Robolectric.buildActivity(SocialActivity::class.java).setup().get()
        click(activity.takePhotoView)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Idling lets the snackbar appear before its text and action are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.social_permissions), activity.findViewById<TextView>(R.id.snackbar_text).text.toString())
        click(activity.findViewById(R.id.snackbar_action))
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:com.thirtyxi.savethecrewapp"), settings.data)
    }

    @Test
    fun withoutAPhotoNothingIsExportedAndSharedFilesGoWithTheScreen() {
        val empty = Robolectric.buildActivity(SocialActivity::class.java).setup().get()
        click(empty.sharePhotoButton)
        assertNull(shadowOf(empty).nextStartedActivity)
        assertEquals(app.getString(R.string.device_share_limitation), empty.findViewById<TextView>(R.id.snackbar_text).text.toString())

        val (controller, _) = pickPhoto()
        click(controller.get().sharePhotoButton)
        val pictures = controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        assertEquals(1, pictures.list()!!.size)
        // Tearing the activity down removes the one exported file, so shared files last only as
        // long as the screen.
        controller.pause().stop().destroy()
        assertEquals(0, pictures.list()!!.size)
    }

    @Test
    fun cameraButtonIsHiddenWithoutCamera() {
        val activity = Robolectric.buildActivity(SocialActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.takePhotoView.visibility)
    }

    @Test
    fun photoZoomAndOverlaySurviveRecreation() {
        val (controller, picked) = pickPhoto()
        chooseOverlay(controller.get(), 4)
        controller.get().photoImageView.setZoom(2f)
        // The zoomed source width is recorded before recreate so the restored zoom can be compared
        // with it.
        val zoomedWidth = controller.get().photoImageView.zoomedImageFromSource.width
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.get()
        assertTrue(shownPhoto(activity).contains(picked.toString()))
        assertTrue(zoomedWidth < 100)
        assertEquals(zoomedWidth, activity.photoImageView.zoomedImageFromSource.width)
        // Position 4 maps to the sq_black_fb overlay, and its selection marker must be visible
        // again after recreation.
        assertEquals(R.drawable.sm_profile_overlay_sq_black_fb, shownOverlay(activity))
        val marker = activity.overlayIndicatorView.getChildAt(4).findViewById<View>(R.id.photo_overlay_selected)
        assertEquals(View.VISIBLE, marker.visibility)
    }
}
