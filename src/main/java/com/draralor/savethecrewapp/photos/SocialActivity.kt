/*
 * Lets the user pick a gallery photo or take a camera photo, shows it in a zoomable view under one
 * of six overlay images, and shares a JPEG with the overlay drawn in. The camera button only asks
 * for permission; a granted result starts the capture. The camera writes into a FileProvider uri
 * held in photoUri, and onResume loads whatever photoUri points at. Sharing checks both drawables,
 * draws the overlay onto a copy of the zoomed photo, writes it to a temp file and opens a chooser.
 * The photo uri, the overlay index and the zoom state go through the saved-instance bundle, and
 * every temp file is deleted in onDestroy.
 */
package com.draralor.savethecrewapp.photos

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.draralor.savethecrewapp.common.behaviors.BottomNavigationViewBehavior
import com.draralor.savethecrewapp.common.extensions.toBitmap
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseActivity
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import timber.log.Timber

import toothpick.Toothpick

class SocialActivity : BottomNavigationBaseActivity() {
    private lateinit var overlayAdapter: OverlayAdapter
    private var photoUri: Uri? = null
    /**
     * Holds the uri shown before a capture started, so a cancelled capture can put it back.
     */
    private var photoUriBeforeCapture: Uri? = null
    /**
     * Collects every file made by createImageFile, both capture targets and share exports; they
     * are only deleted in onDestroy, so they pile up while the activity lives.
     */
    private val tempFiles = ArrayList<File>()

    @BindView(R.id.photo_image_view)
    lateinit var photoImageView: TouchImageView

    @BindView(R.id.overlay_image_view)
    lateinit var overlayImageView: ImageView

    @BindView(R.id.overlay_indicator_view)
    lateinit var overlayIndicatorView: RecyclerView

    @BindView(R.id.share_photo)
    internal lateinit var sharePhotoButton:View

    @BindView(R.id.take_photo)
    internal lateinit var takePhotoView:View

    init {
        // Runs when the instance is constructed, so injection from this scope happens before
        // onCreate.
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
    }


    override val contentViewId get() = R.layout.activity_photo
    override val navigationMenuItemId get() = R.id.bottom_nav_social
    override val pageName get() = "Social"

    private fun renderOverlaidBitmap(): Bitmap? {
        var sourceBitmap: Bitmap? = null
        try {
            // Canvas can only draw into a mutable bitmap, so the overlay goes onto a mutable
            // ARGB_8888 copy and the bitmap the view shows is left unchanged.
            val bmp: Bitmap = photoImageView.zoomedImageFromSource.copy(Bitmap.Config.ARGB_8888, true)
            sourceBitmap = bmp
            val drawable = overlayImageView.drawable
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            // Fits the overlay inside the photo and centres it: a 1000x800 photo with a 500x500
            // overlay gives min(2.0, 1.6) = 1.6, so an 800x800 overlay offset by (100, 0).
            // exportOverlaidPhoto has already checked that both sizes are positive.
            val scale = minOf(bmp.width.toFloat() / drawableWidth, bmp.height.toFloat() / drawableHeight)
            val canvas = Canvas(bmp)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            val matrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate((bmp.width - (drawableWidth * scale).toInt()).toFloat() / 2,
                        (bmp.height - (drawableHeight * scale).toInt()).toFloat() / 2)
            }
            // Forcing white overlays
            if (overlayAdapter.selectedPosition == 3 || overlayAdapter.selectedPosition == 5) {
                // SRC_IN keeps the overlay's alpha and replaces its colour, so every opaque pixel
                // of the entries at 3 and 5 of overlayResources comes out white.
                paint.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white),
                        PorterDuff.Mode.SRC_IN)
            }

            val bitmap = drawable.toBitmap()
            try {
                canvas.drawBitmap(bitmap, matrix, paint)
            } finally {
                // Only bitmaps made from drawables that are not BitmapDrawable are recycled here;
                // the overlay view keeps using its own drawable after the export.
                if (drawable !is BitmapDrawable) {
                    bitmap.recycle()
                }
            }
        } catch (err: OutOfMemoryError) {
            // On OutOfMemoryError the result is null, and the caller then writes no pixels to the
            // file.
            Timber.e(err, "Unable to export image, giving up")
            // The plain copy is not shared as if it were overlaid.
            sourceBitmap?.recycle()
            sourceBitmap = null
        }
        return sourceBitmap
    }

    private fun loadPhotoBitmap(): Bitmap? {
        var photoBitmap: Bitmap? = null
        if (photoUri != null) {
            try {
                // Returns null when photoUri is null. A read or permission failure also clears
                // photoUri, so later resumes and saved state don't try that uri again.
                photoBitmap = MediaStore.Images.Media.getBitmap(contentResolver, photoUri)
            } catch (ex: IOException) {
                Timber.i(ex, "Unable to load bitmap for %s so setting to null", photoUri)
                photoUri = null
            } catch (ex: SecurityException) {
                Timber.i(ex, "Unable to load bitmap because no permission to %s so setting to null", photoUri)
                photoUri = null
            }
        }
        return photoBitmap
    }

    private fun pickPhotoFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // With no app to handle the intent, starting it would throw, so a toast is shown instead.
        if (intent.resolveActivity(packageManager) == null) {
            showNoAppsToast()
        } else {
            startActivityForResult(intent, pickImageRequestCode)
        }
    }

    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) == null) {
            showNoAppsToast()
        } else {
            // Camera output goes to a FileProvider uri for a temp file. That file is tracked in
            // tempFiles and deleted in onDestroy. A null uri covers both a file that could not be
            // created and one that is not writable. The photo shown so far is kept for a cancelled
            // capture.
            photoUriBeforeCapture = photoUri
            // createImageFile can return null, and the nullable-receiver getUriForFile turns that
            // into a null uri.
            photoUri = createImageFile().getUriForFile()
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(intent, captureImageRequestCode)
            } else {
                showNoSpaceToast()
            }
        }
    }

    private fun showNoAppsToast() {
        Toast.makeText(this, R.string.no_applications, Toast.LENGTH_LONG).show()
    }

    private fun showNoSpaceToast() {
        Toast.makeText(this, R.string.no_space_left, Toast.LENGTH_LONG).show()
    }

    private fun refreshPhotoView() {
        val bitmap = loadPhotoBitmap()
        if (bitmap != null) {
            photoImageView.setImageBitmap(bitmap)
        }

        // The elvis operator binds tighter than the comparison, so this reads (size ?: 0) > 0. A
        // failed load still counts as an image when the view already shows a drawable of nonzero
        // size.
        val hasImage = bitmap != null || photoImageView.drawable?.intrinsicHeight ?: 0 > 0 || photoImageView.drawable?.intrinsicWidth ?: 0 > 0
        if (!hasImage) {
            resetZoom()
        }

        sharePhotoButton.visibility = if (hasImage) View.VISIBLE else View.GONE
    }

    /**
     * Names the file prefix + "JPEG_" + a second-resolution timestamp + "_"; createTempFile adds
     * random characters, so two calls in the same second don't clash.
     */
    private fun createImageFile(prefix: String = ""): File? {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val fileName = "${prefix}JPEG_${timeStamp}_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var result: File? = null

        try {
            result = File.createTempFile(fileName, ".$imageExtension", storageDir)
            tempFiles.add(result)
        } catch (ex: IOException) {
            Timber.i(ex, "Unable to create image file")
        }
        return result
    }

    private fun setupOverlayIndicator(position: Int) {
        overlayIndicatorView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        overlayIndicatorView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))

        // The adapter callback swaps the overlay on each later selection; the first overlay is set
        // here directly. This runs once, from onCreate, since each call would add another divider
        // decoration.
        overlayAdapter = OverlayAdapter(overlayResources) { selected -> overlayImageView.setImageResource(overlayResources[selected]) }
        overlayImageView.setImageResource(overlayResources[position])
        overlayAdapter.selectPosition(position)
        overlayIndicatorView.adapter = overlayAdapter
    }

    private fun shareImage(imageFile: File?): Boolean {
        // A null file or one of zero length, such as an export whose render failed, is not shared
        // and returns false.
        val valid = imageFile?.length() ?: 0L > 0L
        if (valid) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/$imageExtension"
                putExtra(Intent.EXTRA_STREAM, imageFile.getUriForFile())
            }
            startActivity(Intent.createChooser(intent, getString(R.string.share)))
        }
        return valid
    }

    /**
     * Needs an existing, writable file. FileProvider throws when the authority has no declared
     * provider or the file lies outside its configured paths, and that case gives null.
     */
    private fun File?.getUriForFile(): Uri? {
        var uri: Uri? = null
        if (this != null && this.canWrite()) {
            try {
                uri = FileProvider.getUriForFile(this@SocialActivity, "com.thirtyxi.savethecrewapp.fileprovider", this)
            } catch (ex: Exception) {
                Timber.i(ex, "Unable to construct file uri for provider, check %s to ensure it contains %s", "com.thirtyxi.savethecrewapp.fileprovider", this)
            }
        }
        return uri
    }

    private fun hasCamera() = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
            packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

    @OnClick(R.id.pick_photo)
    fun onPickPhotoClicked() = pickPhotoFromGallery()

    @OnClick(R.id.take_photo)
    fun onTakePhotoClicked() = ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)

    @OnClick(R.id.share_photo)
    fun onSharePhotoClicked() {
        // A null file means the photo or overlay has no size, the file could not be created, or
        // the export failed.
        val imageFile = exportOverlaidPhoto()
        if (imageFile == null) {
            // No photo or overlay to export, or the export failed
            Snackbar.make(navigationView, R.string.device_share_limitation, Snackbar.LENGTH_INDEFINITE).show()
        } else if (shareImage(imageFile)) {
            // overlayNames is indexed in parallel with overlayResources, so the event names the
            // overlay that was applied.
            analytics.recordEventWithProperty("Shared profile photo", "Applied overlay", overlayNames[overlayAdapter.selectedPosition])
        }
    }

    private fun resetZoom() = photoImageView.setZoom(1f)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A capture result carries no data uri. photoUri was already set in takePhoto, and
        // onResume loads it from there; a cancelled capture puts back the photo from before.
        if (requestCode == captureImageRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The new photo is loaded in onResume and starts at zoom 1.
                resetZoom()
            } else {
                photoUri = photoUriBeforeCapture
            }
        } else if (requestCode == pickImageRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A result with no data sets photoUri to null, and refreshPhotoView then keeps
                // whatever drawable the view already shows.
                photoUri = data?.data
                resetZoom()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Passes the change to the photo view, since the activity handles this configuration
        // change itself and isn't recreated.
        photoImageView.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)

        (navigationView.layoutParams as CoordinatorLayout.LayoutParams).apply {
            setBehavior(BottomNavigationViewBehavior())
        }

        val uriText = savedInstanceState?.getString(photoUriStateKey)
        // A missing or blank saved string means no photo.
        photoUri = if (uriText != null && !uriText.isBlank()) Uri.parse(uriText) else null
        if (savedInstanceState == null) {
            resetZoom()
        } else {
            // Restores the saved zoom state; a fresh start resets to zoom 1 instead.
            photoImageView.onRestoreInstanceState(savedInstanceState.getParcelable(photoViewStateKey))
        }
        // Restores the saved overlay index, or the first overlay on a fresh start.
        setupOverlayIndicator(if (savedInstanceState != null) savedInstanceState.getInt(overlayIndexStateKey) else 0)

        takePhotoView.visibility = if (hasCamera()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteTempFiles()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the request is interrupted, counts as denied.
        val permissionsGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when {
            // Denial is checked first, so it shows the settings snackbar whatever the request
            // code.
            !permissionsGranted -> showPermissionSnackbar()
            cameraPermissionRequestCode == requestCode -> takePhoto()
        }
    }

    fun createAppSettingsIntent(): Intent {
        var intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:$packageName")
        // Falls back to the general applications settings screen when nothing handles this app's
        // details screen.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (list == null || list.isEmpty()) {
            intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
        }
        return intent
    }

    private fun showPermissionSnackbar() {
        Snackbar.make(navigationView, R.string.social_permissions, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setAction(R.string.open) {
                    startActivity(createAppSettingsIntent())
                }.show()
    }

    override fun onResume() {
        super.onResume()
        // Runs after each return from the camera or gallery, reloading the bitmap from photoUri.
        refreshPhotoView()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The uri key is written only when a photo is set; onCreate reads a missing key as no
        // photo.
        if (photoUri != null && outState != null) {
            outState.putString(photoUriStateKey, photoUri?.toString())
        }
        // overlayAdapter is set in onCreate, so this depends on onCreate having run first.
        outState?.putInt(overlayIndexStateKey, overlayAdapter.selectedPosition)
        outState?.putParcelable(photoViewStateKey, photoImageView.onSaveInstanceState())
    }

    private fun deleteTempFiles() {
        for (file in tempFiles) {
            if (file.exists()) {
                // A failed delete is ignored, and the list is cleared either way.
                file.delete()
            }
        }
        tempFiles.clear()
    }

    private fun exportOverlaidPhoto(): File? {
        var result: File? = null
        val photoDrawable = photoImageView.drawable
        val overlayDrawable = overlayImageView.drawable
        // Both drawables must have positive sizes, which also keeps the divisions in
        // renderOverlaidBitmap away from zero.
        if (photoDrawable != null && photoDrawable.intrinsicHeight > 0 && photoDrawable.intrinsicWidth > 0 &&
                overlayDrawable != null && overlayDrawable.intrinsicHeight > 0 && overlayDrawable.intrinsicWidth > 0) {
            val bitmap = renderOverlaidBitmap()
            try {
                // The file is created even when bitmap is null; it then stays empty, and
                // shareImage's length check stops the share.
                result = createImageFile(sharePrefix)
                if (result != null && bitmap != null) {
                    // Writes a JPEG at quality 100; use closes the stream even if compress throws.
                    FileOutputStream(result).use {
                        fileOutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    }
                }
            } finally {
                // The rendered copy is recycled whether or not writing succeeded.
                bitmap?.recycle()
            }
        }
        return result
    }

    companion object {
        private const val cameraPermissionRequestCode = 1001
        private const val captureImageRequestCode = 3007
        private const val pickImageRequestCode = 3009
        private const val imageExtension = "jpg"
        private const val photoUriStateKey = "current_photo_uri"
        private const val photoViewStateKey = "current_photo_view"
        private const val overlayIndexStateKey = "current_overlay_index"
        /**
         * The order here must match overlayNames and the white positions 3 and 5 used in
         * renderOverlaidBitmap.
         */
        private val overlayResources = intArrayOf(
                R.drawable.sm_profile_overlay_bar_full_color_fb,
                R.drawable.sm_profile_overlay_rd_black_twitter,
                R.drawable.sm_profile_overlay_rd_full_color_twitter,
                R.drawable.sm_profile_overlay_rd_white_twitter,
                R.drawable.sm_profile_overlay_sq_black_fb,
                R.drawable.sm_profile_overlay_sq_white_fb)
        private val overlayNames = arrayOf(
                "full_color_fb",
                "rd_black_twitter",
                "rd_full_color_twitter",
                "rd_white_twitter",
                "sq_black_fb",
                "sq_white_fb")

        /**
         * Goes in front of exported file names, so shared files can be told apart from capture
         * targets.
         */
        private const val sharePrefix = "share"
    }
}
