/*
 * Shows a rate-the-app bottom sheet with up to three screens in turn: an entry question, a star
 * rating with a comment box, and a thank-you screen. AppConfig decides the look and texts. The
 * rateMyAppVersion setting (2, 3 or 4), the Epcot feature flag and the Play Market style guide
 * choose the drawables, fonts and colors, and SiteCoreData strings replace layout text when they
 * exist. onCreateView sets the Epcot flag first and then applies strings, theming and button
 * drawables; later steps overwrite some earlier colors. The positive button defers to
 * RateTheAppViewModel, whose LiveData events come back here to open feedback, start in-app or Play
 * Store rating, or dismiss. The star, submit and close handlers share currentRating and the
 * binding.
 */
package com.dalmenia.betdroid_lib.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.Prefs
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.databinding.FragBottomsheetRateTheAppBinding
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedAppStyles
import com.dalmenia.betdroid_lib.pos.SiteCoreData
import com.dalmenia.betdroid_lib.tracking.GTMTracker
import com.dalmenia.betdroid_lib.ui.view.LoadingButton
import com.dalmenia.betdroid_lib.util.Logger
import com.dalmenia.betdroid_lib.util.ThemeHelper
import com.dalmenia.betdroid_lib.util.UiHelper
import com.dalmenia.betdroid_lib.util.Utility
import com.dalmenia.betdroid_lib.viewModel.RateTheAppViewModel
import com.dalmenia.kibana.model.KibanaEnumType
import com.dalmenia.kibana.model.KibanaEventTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Implements LoadingButtonListener so that the feedback submit button reports its taps to
 * LoadingButtonClicked. showFeedBack attaches the listener.
 */
class RateTheAppBottomSheetDialogFragment : BottomSheetDialogFragment(), LoadingButton.LoadingButtonListener {

    /**
     * The back-key handler sets this right before it dismisses. onCancel reads it to skip logging
     * one cancel and then clears it.
     */
    private var isDismissHandled: Boolean = false


    /**
     * Assigned first in onCreateView. Every method that touches views or reads the isEpcotEnabled
     * flag goes through it, so none of them may run before onCreateView.
     */
    private lateinit var binding: FragBottomsheetRateTheAppBinding

    /**
     * Scoped to this fragment through ViewModelProvider(this) in onCreateView. Its LiveData drives
     * dismissal, the feedback screen, and in-app or Play Store rating.
     */
    private lateinit var rateTheAppViewModel: RateTheAppViewModel
    /**
     * The rating picked, 0 to the number of stars in the row; the stars fill up to it.
     */
    private var currentRating = 0
    /**
     * Length in ms of each fade between screens. Together with animDelay, a screen change takes
     * about 750 + 200 + 750 = 1700 ms.
     */
    private var animDuration: Long = 750
    /**
     * Start delay in ms of each fade-in, counted after the previous screen has faded out.
     */
    private var animDelay: Long = 200
    /**
     * How long in ms the non-version-4 thank-you screen stays at full opacity before it dismisses
     * itself. setThankyouDismissTime replaces it with the configured seconds when that value is
     * not 0.
     */
    private var thankYouDismissTime: Long = 5000
    /**
     * Wait in ms between a submit tap and the actual submission, while the recolored button is on
     * show.
     */
    private var submitBtnAnimTime: Long = 2000
    /**
     * Minimum line counts for the comment box; setAlignment picks one of the two by orientation.
     */
    private var potraitMinLines: Int = 8
    private var landscapeMinLines: Int = 4
    /**
     * Read from the style guide in onCreateView. When false, configured corner radii are ignored
     * and the buttons are squared or keep their drawable's own corners.
     */
    private var roundedCorners: Boolean = false

    /**
     * Wires a click on each star child of the row. The tap's pos comes from the child's tag.
     * clearselection maps rating k to child k - 1, so each child needs an integer tag equal to its
     * 1-based place (child 0 tagged 1).
     */
    private fun addListeners(ratingBarImages: LinearLayout) {

        val childCount = ratingBarImages.childCount
        for (i in 0 until childCount) {

            val imgRating = ratingBarImages.getChildAt(i)
            // A higher star fills the gap, and the same or a lower star trims the row. Example:
            // with rating 3, tag 5 fills children 3 and 4, tag 3 leaves it at 3, and tag 1 empties
            // children 2 and 1.
            imgRating.setOnClickListener { view ->
                val pos = Integer.parseInt(view.tag.toString())
                if (pos > currentRating) {
                    loadRatingWithAnim(pos, ratingBarImages)
                } else {
                    clearselection(pos, currentRating, ratingBarImages)
                }
            }
        }
    }

    /**
     * Links the ViewModel's LiveData to screen changes. Each observer uses the fragment itself as
     * lifecycle owner and is added once per onCreateView.
     */
    private fun addObservers() {
        // Closes the sheet with dismiss(), which does not go through onCancel, so nothing is
        // logged by handleDismiss.
        rateTheAppViewModel.dialogDismiss.observe(this, {
            dismiss()
        })

        // Takes the same path as the negative button, so the prefs updates and the dislike event
        // in showFeedBack happen whichever way the feedback screen is reached.
        rateTheAppViewModel.showFeedBack.observe(this, {
            showFeedBack()
        })

        // Acts only on a true value. The view is made INVISIBLE, not dismissed, so the fragment
        // stays attached while the ViewModel runs in-app rating against the activity.
        rateTheAppViewModel.showInAppRating.observe(this, {
            if (it == true) {
                KibanaEventTracker.getInstance().logNewRTAInAppRating()
                requireView().visibility = View.INVISIBLE
                val activity = requireActivity()
                rateTheAppViewModel.inAppRating(activity)
            }
        })

        // Ask the Play Store for the rating
        rateTheAppViewModel.showRTAFromPS.observe(this, {
            // Like dialogDismiss and showFeedBack, the emitted value is ignored. Each emission
            // asks the ViewModel again and logs one more like event.
            rateTheAppViewModel.getRatingFromPS()
            KibanaEventTracker.getInstance().logNewRTADialogLikeEvent()

        })

    }

    /**
     * Empties the stars above pos and makes pos the rating; stars 1 to pos are left as they are.
     * It walks ratings from current down to pos + 1, each on child rating - 1. Example: current 5
     * and pos 2 empty children 4, 3 and 2. When pos equals current the loop does nothing.
     */
    private fun clearselection(pos: Int, current: Int, ratingBarImages: LinearLayout) {
        Log.e("RatingPos", pos.toString())
        Log.e("RatingCurrent", currentRating.toString())
        for (index in current downTo pos + 1) {
            val imgRating = ratingBarImages.getChildAt(index - 1) as AppCompatImageView
            loadEmptyStar(imgRating)
        }
        // Version 3 pops the tapped star, so a tap on the current star still shows a response.
        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
            showAnimation(ratingBarImages.getChildAt(pos - 1) as AppCompatImageView)
        }

        currentRating = pos
        Log.e("Rating", pos.toString())
    }

    /**
     * Applies text colors, sizes and fonts to all three screens. With Epcot on, every color comes
     * from ThemeHelper; otherwise the config's unified styles are used, and only when they exist.
     * There, each color is applied only when Utility.isValidColor accepts it, and each size only
     * when above 0. Fonts are always set, and are null when the fragment has no context.
     * setRTAPositiveButtonDrawable and setRTANegativeButtonDrawable run later and may overwrite
     * the entry button text colors set here.
     */
    private fun colorThemingForAll() {
        if (binding.isEpcotEnabled == true) {
            binding.rtaEntryScreenTitle.setTextColor(ThemeHelper.getTitleColor())
            binding.rtaEntryScreenDesc.setTextColor(ThemeHelper.getDescColor())
            binding.rtaEntryScreenDesc2.setTextColor(ThemeHelper.getTitleColor())
            binding.rtaEntryScreenPositiveBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())
            binding.rtaEntryScreenNegativeBtn.setTextColor(ThemeHelper.getNegativeBtnTxtColor())

            binding.feedbackTitle.setTextColor(ThemeHelper.getTitleColor())
            binding.feedbackDesc.setTextColor(ThemeHelper.getTitleColor())
            binding.feedbackEditText.setTextColor(ThemeHelper.getTitleColor())
            // The submit button is a LoadingButton, so its label is reached through
            // getButtonLabelTextView rather than setTextColor on the button.
            binding.feedbackSubmitBtn.getButtonLabelTextView().setTextColor(ThemeHelper.getPositiveBtnTxtColor())

            binding.thankyouScreenTitle.setTextColor(ThemeHelper.getTitleColor())
            binding.thankyouScreenDesc.setTextColor(ThemeHelper.getDescColor())
            binding.v4RtaFinalScrDoneBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())

            binding.v4ThankyouScreenTitle.setTextColor(ThemeHelper.getTitleColor())
            binding.v4ThankyouScreenDesc.setTextColor(ThemeHelper.getDescColor())
            // The drag handle icon is tinted with the cancel icon color, because it has no text.
            ImageViewCompat.setImageTintList(binding.imgHandle, ColorStateList.valueOf(ThemeHelper.getCancelIconColor()))
        } else {
            val playMarketConfig = AppConfig.instance().playMarketConfig
            val newRateMyAppStyleGuideConfig = playMarketConfig?.newRateMyAppStyleGuideConfig
            val unifiedAppStyles: UnifiedAppStyles? = newRateMyAppStyleGuideConfig?.unifiedAppStyles

            // Nothing here runs when the play market config, its style guide or its unified styles
            // are missing, so the layout's own look remains.
            unifiedAppStyles?.let { theme ->

                //Header title color, textSize and Font
                val headerTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackFirstScreenTitleFont)) }
                binding.rtaEntryScreenTitle.setTypeface(headerTypeface)

                if (theme.feedbackFirstScreenTitleSize > 0) {
                    // setTextSize(Float) reads the value in sp, so a configured size of 18 gives
                    // 18sp text.
                    binding.rtaEntryScreenTitle.setTextSize(theme.feedbackFirstScreenTitleSize.toFloat())
                }
                if (Utility.isValidColor(theme.feedbackFirstScreenTitleColor)) {
                    binding.rtaEntryScreenTitle.setTextColor(Color.parseColor(theme.feedbackFirstScreenTitleColor))
                }

                //Subtitle color and Font
                val subTextTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackFirstScreenSubTitleFont)) }
                binding.rtaEntryScreenDesc.setTypeface(subTextTypeface)
                binding.rtaEntryScreenDesc2.setTypeface(subTextTypeface)
                if (Utility.isValidColor(theme.feedbackFirstScreenSubTitleColor)) {
                    binding.rtaEntryScreenDesc.setTextColor(Color.parseColor(theme.feedbackFirstScreenSubTitleColor))
                    binding.rtaEntryScreenDesc2.setTextColor(Color.parseColor(theme.feedbackFirstScreenSubTitleColor))
                }
                if (theme.feedbackFirstScreenSubTitleSize > 0) {
                    binding.rtaEntryScreenDesc.setTextSize(theme.feedbackFirstScreenSubTitleSize.toFloat())
                    binding.rtaEntryScreenDesc2.setTextSize(theme.feedbackFirstScreenSubTitleSize.toFloat())
                }

                //RTA FirstScreen Negative button color, textSize and Font
                val negativeButtonTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackFirstScreenSecondaryBtnFont)) }
                binding.rtaEntryScreenNegativeBtn.setTypeface(negativeButtonTypeface)
                if (Utility.isValidColor(theme.feedbackFirstScreenSecondaryBtnTextColor)) {
                    binding.rtaEntryScreenNegativeBtn.setTextColor(Color.parseColor(theme.feedbackFirstScreenSecondaryBtnTextColor))
                }

                if (theme.feedbackFirstScreenSecondaryBtnFontSize > 0) {
                    binding.rtaEntryScreenNegativeBtn.setTextSize(theme.feedbackFirstScreenSecondaryBtnFontSize.toFloat())
                }
                //RTA FirstScreen Positive button
                val positiveButtonTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackFirstScreenPrimaryBtnFont)) }
                binding.rtaEntryScreenPositiveBtn.setTypeface(positiveButtonTypeface)
                if (Utility.isValidColor(theme.feedbackFirstScreenPrimaryBtnTextColor)) {
                    binding.rtaEntryScreenPositiveBtn.setTextColor(Color.parseColor(theme.feedbackFirstScreenPrimaryBtnTextColor))
                }
                if (theme.feedbackFirstScreenPrimaryBtnFontSize > 0) {
                    binding.rtaEntryScreenPositiveBtn.setTextSize(theme.feedbackFirstScreenPrimaryBtnFontSize.toFloat())
                }

                //Second Screen Title
                val titleTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackSecondScreenTitleFont)) }
                binding.feedbackTitle.setTypeface(titleTypeface)

                //Second Screen Common font for SubTitle, Comment Text, comment hint
                val commentTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackSecondScreenCommentTextFont)) }
                binding.feedbackDesc.setTypeface(commentTypeface)
                binding.feedbackEditText.setTypeface(commentTypeface)

                if (Utility.isValidColor(theme.feedbackSecondScreenTitleColor)) {
                    binding.feedbackTitle.setTextColor(Color.parseColor(theme.feedbackSecondScreenTitleColor))
                }
                if (Utility.isValidColor(theme.feedbackSecondScreenDescTextColor)) {
                    binding.feedbackDesc.setTextColor(Color.parseColor(theme.feedbackSecondScreenDescTextColor))
                }
                if (Utility.isValidColor(theme.feedbackSecondScreenCommentTextColor)) {
                    binding.feedbackEditText.setTextColor(Color.parseColor(theme.feedbackSecondScreenCommentTextColor))
                }
                if (Utility.isValidColor(theme.feedbackSecondScreenCommentHintTextColor))
                    binding.feedbackEditText.setHintTextColor(Color.parseColor(theme.feedbackSecondScreenCommentHintTextColor))

                if (theme.feedbackSecondScreenCommentTextFontSize > 0) {
                    binding.feedbackEditText.setTextSize(theme.feedbackSecondScreenCommentTextFontSize.toFloat())
                }

                //Second Screen submit button text font,size and color
                val btnTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackSecondScreenSubmitBtnTextFont)) }
                binding.feedbackSubmitBtn.getButtonLabelTextView().setTypeface(btnTypeface)
                if (Utility.isValidColor(theme.feedbackSecondScreenSubmitBtnTextColor))
                    binding.feedbackSubmitBtn.getButtonLabelTextView().setTextColor(Color.parseColor(theme.feedbackSecondScreenSubmitBtnTextColor))
                if (theme.feedbackSecondScreenSubmitBtnTextFontSize > 0) {
                    binding.feedbackSubmitBtn.getButtonLabelTextView().setTextSize(theme.feedbackSecondScreenSubmitBtnTextFontSize.toFloat())
                }

                //Third Screen Done button font type
                val rtaFinalScrDoneTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackSecondScreenSubmitBtnTextFont)) }
                binding.rtaFinalScrDoneBtn.setTypeface(rtaFinalScrDoneTypeface)
                binding.v4RtaFinalScrDoneBtn.setTypeface(rtaFinalScrDoneTypeface)
                if (Utility.isValidColor(theme.feedbackSecondScreenSubmitBtnTextColor)) {
                    binding.v4RtaFinalScrDoneBtn.setTextColor(Color.parseColor(theme.feedbackSecondScreenSubmitBtnTextColor))
                }

                // btnClose Close button  Font type
                val btnCloseTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackCloseBtnFont)) }
                binding.btnClose.setTypeface(btnCloseTypeface)

                // The third-screen title font applies only to the version 4 title, while the title
                // color key below is shared with the other thank-you title.
                val screenTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackThirdScreenTitleFont)) }
                binding.v4ThankyouScreenTitle.setTypeface(screenTypeface)
                if (Utility.isValidColor(theme.feedbackThirdScreenTitleColor)) {
                    binding.v4ThankyouScreenTitle.setTextColor(Color.parseColor(theme.feedbackThirdScreenTitleColor))
                }


                // The non-version-4 thank-you title reuses the first screen's title size.
                if (theme.feedbackFirstScreenTitleSize > 0) {
                    binding.thankyouScreenTitle.setTextSize(theme.feedbackFirstScreenTitleSize.toFloat())
                }

                if (Utility.isValidColor(theme.feedbackThirdScreenTitleColor)) {
                    binding.thankyouScreenTitle.setTextColor(Color.parseColor(theme.feedbackThirdScreenTitleColor))
                }
                if (Utility.isValidColor(theme.feedbackThirdScreenSubTitleColor)) {
                    binding.thankyouScreenDesc.setTextColor(Color.parseColor(theme.feedbackThirdScreenSubTitleColor))
                }
                val screenSubTitleTypeface = context?.let { ResourcesCompat.getFont(it, Utility.getFontIdBasedOnFont(theme.feedbackThirdScreenSubTitleFont)) }
                binding.v4ThankyouScreenDesc.setTypeface(screenSubTitleTypeface)
                if (Utility.isValidColor(theme.feedbackThirdScreenSubTitleColor)) {
                    binding.v4ThankyouScreenDesc.setTextColor(Color.parseColor(theme.feedbackThirdScreenSubTitleColor))
                }
                if (theme.feedbackThirdScreenSubTitleFontSize > 0) {
                    binding.thankyouScreenDesc.setTextSize(theme.feedbackThirdScreenSubTitleFontSize.toFloat())
                }
                // The done button on the non-version-4 thank-you screen shows only when the config
                // asks for it; its timer still dismisses the sheet either way.
                if (theme.isFeedbackThirdScreenDoneBtnShow) {
                    binding.rtaFinalScrDoneBtn.visibility = View.VISIBLE
                } else {
                    binding.rtaFinalScrDoneBtn.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Current window width in pixels from the resources' display metrics. It is read again on each
     * use, so after rotation it gives the new width.
     */
    private val deviceWidth: Float
        get() {
            val metrics = resources.displayMetrics
            return metrics.widthPixels.toFloat()
        }

    /**
     * Active submit button color: the configured rtaPositiveButtonColor if valid, else the
     * feedback_positive_button resource. requireContext makes this valid only while attached.
     */
    private val positiveButtonColor: Int
        get() {
            val playMarketConfig = AppConfig.instance().playMarketConfig
            val colorCode = playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonColor
            return if (Utility.isValidColor(colorCode)) {
                Color.parseColor(colorCode)
            } else {
                ContextCompat.getColor(requireContext(), R.color.feedback_positive_button)
            }
        }

    /**
     * Fill tint for non-Epcot row stars. It uses the configured ratingFillColor when the config,
     * the style guide and a valid color all exist, and otherwise the feedback_rating_fill_color
     * resource.
     */
    private val ratingFillColor: Int
        get() {
            val playMarketConfig = AppConfig.instance().playMarketConfig
            return if (playMarketConfig == null
                    || playMarketConfig.newRateMyAppStyleGuideConfig == null
                    || !Utility.isValidColor(playMarketConfig.newRateMyAppStyleGuideConfig.ratingFillColor)) {
                ContextCompat.getColor(requireContext(), R.color.feedback_rating_fill_color)
            } else Color.parseColor(playMarketConfig.newRateMyAppStyleGuideConfig.ratingFillColor)
        }

    /**
     * Sizes the dialog window for the current orientation and sets text alignment to match. It
     * copies the window's current attributes so that only width and height change, and the height
     * wraps the content. Portrait takes the full width and landscape 80%: a 2400 px landscape
     * width gives 1920 px.
     */
    private fun handleBottomSheetWidth() {
        val newConfig = resources.configuration.orientation

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog?.window?.attributes)

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        if (newConfig == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = deviceWidth.toInt()
            setAlignment(true)
        } else { // slightly smaller width
            layoutParams.width = (deviceWidth * .8).toInt()
            setAlignment(false)
        }

        // Writing the attributes back is what applies the new size to the window.
        dialog?.window?.attributes = layoutParams
    }

    /**
     * Styles the entry screen buttons and binds their taps. The close and handle taps call
     * dismiss() directly rather than cancel, so onCancel and handleDismiss do not run for them and
     * no close event is logged.
     */
    private fun handleRTAEntryScreen() {

        setRTAPositiveButtonDrawable()
        setRTANegativeButtonDrawable()
        // The positive button only informs the ViewModel. The follow-up (feedback, in-app rating,
        // Play Store or dismiss) arrives through the observers in addObservers.
        binding.rtaEntryScreenPositiveBtn.setOnClickListener { v -> rateTheAppViewModel.handleRTAPositiveButtonClick() }


        binding.rtaEntryScreenNegativeBtn.setOnClickListener { v -> showFeedBack() }

        binding.btnClose.setOnClickListener { v -> dismiss() }
        binding.imgHandle.setOnClickListener { v -> dismiss() }

        // Runs after setRTAPositiveButtonDrawable, so a valid configured text color ends on the
        // entry positive and non-version-4 done buttons, even over Epcot theme colors.
        val appConfig = AppConfig.instance()
        if (Utility.isValidColor(appConfig.playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonTextColor)) {
            binding.rtaEntryScreenPositiveBtn.setTextColor(Color.parseColor(appConfig.playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonTextColor))
            binding.rtaFinalScrDoneBtn.setTextColor(Color.parseColor(appConfig.playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonTextColor))
        }
    }

    /**
     * Sets binding.isEpcotEnabled. The theming, star and button methods branch on this flag, so it
     * must run before them in onCreateView. With the feature on, it initializes ThemeHelper and
     * gives the sheet a mutated bottomsheet_shape filled with the Epcot background color. Mutating
     * stops the color change from reaching other views built from that resource. Any exception
     * leaves the flag false, so the non-Epcot look is used.
     */
    private fun isEpcotEnabled() {
        try {
            if (AppConfig.instance().featuresConfig.isEnableEpcotFeature) {
                ThemeHelper.initialize()
                val bottomSheetShape = ContextCompat.getDrawable(requireContext(), R.drawable.bottomsheet_shape)?.mutate() as GradientDrawable?
                bottomSheetShape?.setColor(ThemeHelper.getEpcotBackgroundColor())
                binding.bottomSheet.background = bottomSheetShape
                binding.isEpcotEnabled = true
            } else {
                binding.isEpcotEnabled = false
            }
        } catch (e: Exception) {
            Logger.e("exception", "message" + e.message)
            binding.isEpcotEnabled = false
        }
    }

    /**
     * Empty look for one star. Versions 3 and 4 use the plain disabled star; other versions use
     * the row drawable, tinted with emptyStarColor when that is configured.
     */
    private fun loadEmptyStar(imgRating: AppCompatImageView) {
        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3 || AppConfig.instance().featuresConfig.rateMyAppVersion == 4) {
            imgRating.setImageResource(R.drawable.rta_star_disabled)
        } else {
            imgRating.setImageResource(R.drawable.rta_star_disabled_row)
            setEmptyStartColor(imgRating)
        }
    }

    /**
     * Filled look for one star: the Epcot star with a pop animation, or the row star tinted with
     * ratingFillColor. This method branches on Epcot, while loadEmptyStar branches on version.
     */
    private fun loadRatingStar(imgRating: AppCompatImageView) {
        if (binding.isEpcotEnabled == true) {
            imgRating.setImageResource(R.drawable.rta_star_enabled)
            showAnimation(imgRating)
        } else {
            imgRating.setImageResource(R.drawable.rta_star_enabled_row)
            ImageViewCompat.setImageTintList(imgRating, ColorStateList.valueOf(ratingFillColor))
        }
    }

    /**
     * Fills stars from the current rating up to pos and turns the submit button on in its active
     * color. In this class its only caller is the star listener, and only for pos above
     * currentRating.
     */
    private fun loadRatingWithAnim(pos: Int, ratingBarImages: LinearLayout) {
        //clear the selection if already some selection Done
        if (pos < currentRating && currentRating != 0) {
            clearselection(pos, currentRating, ratingBarImages)
        }

        // Stars are filled on a worker thread so version 3 can pause 300 ms between stars; each
        // fill is posted back to the UI thread. Children are 0-based and ratings 1-based, so going
        // from rating 1 to 4 fills children 1, 2 and 3 (about 900 ms in version 3). currentRating
        // takes the tap at once, on the UI thread, and a star a later tap has cleared stays empty.
        val filled = currentRating
        currentRating = pos
        thread {
            for (i in filled until pos) {
                // With no activity attached, the ?. skips the post and that star is not drawn,
                // though currentRating already holds the new value.
                activity?.runOnUiThread(Runnable {
                    if (i < currentRating) {
                        loadRatingStar(ratingBarImages.getChildAt(i) as AppCompatImageView)
                    }
                })
                if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
                    Thread.sleep(300)
                }
            }
        }

        // Any upward tap enables the button, so the first star tapped turns the greyed button from
        // showFeedBack into its active color.
        val btnColor: Int = if (binding.isEpcotEnabled == true) {
            ThemeHelper.getPositiveBtnBg()
        } else {
            positiveButtonColor
        }
        binding.feedbackSubmitBtn.setLayoutEnabled(true)
        setFeedBackSubmitButtonColor(btnColor)
    }

    /**
     * Puts the brand name in place of every %@ in text. It uses feedbackConfig's brandName if set,
     * else the brand_name string resource, or nothing once the fragment has no context. Example:
     * with brand "X", "Do you like %@?" becomes "Do you like X?".
     */
    private fun replaceString(text: String): String {
        var text = text
        text = if (AppConfig.instance().feedbackConfig == null || AppConfig.instance().feedbackConfig.brandName == null) {
            text.replace("%@", getContext()?.getString(R.string.brand_name) ?: "")
        } else {
            text.replace("%@", AppConfig.instance().feedbackConfig.brandName)
        }
        return text
    }

    /**
     * Lays out the feedback box and texts for one orientation. Portrait gets 8 minimum lines,
     * start gravity and the rating bar at the left (bias 0); landscape gets 4 lines, centered text
     * and bias 0.5. Version 3 centers the texts in both, but the line count and bias still follow
     * orientation.
     */
    private fun setAlignment(isPotraitMode: Boolean) {
        val lp = binding.ratingBar.layoutParams as ConstraintLayout.LayoutParams
        val alignment: Int
        if (isPotraitMode) {
            binding.feedbackEditText.setMinLines(potraitMinLines)
            alignment = Gravity.START
            lp.horizontalBias = 0f
        } else {
            binding.feedbackEditText.setMinLines(landscapeMinLines)
            alignment = Gravity.CENTER
            lp.horizontalBias = .5f
        }
        val gravity = if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
            Gravity.CENTER
        } else {
            alignment
        }
        binding.rtaEntryScreenTitle.gravity = gravity
        binding.rtaEntryScreenDesc.gravity = gravity
        binding.rtaEntryScreenDesc2.gravity = gravity

        binding.feedbackTitle.gravity = gravity
        binding.feedbackDesc.gravity = gravity

        binding.thankyouScreenTitle.gravity = gravity
        binding.thankyouScreenDesc.gravity = gravity

    }

    /**
     * Tints an empty row star only when emptyStarColor is configured and valid; otherwise the
     * drawable keeps its own colors.
     */
    private fun setEmptyStartColor(imgRating: AppCompatImageView) {
        val appConfig = AppConfig.instance()
        if (appConfig != null) {
            val playMarketConfig = appConfig.playMarketConfig
            if (playMarketConfig != null && Utility.isValidColor(playMarketConfig.newRateMyAppStyleGuideConfig?.emptyStarColor)) {
                ImageViewCompat.setImageTintList(imgRating, ColorStateList.valueOf(Color.parseColor(playMarketConfig.newRateMyAppStyleGuideConfig.emptyStarColor)))
            }
        }
    }

    /**
     * Paints the submit button with btnColor on a mutated epcot_feedback_submit_btn, so the color
     * does not leak into other users of that resource. The corner is square unless roundedCorners
     * is on and cornerRadius is non-empty. In that case the value is read as dp through
     * Utility.convertPixelForDp, and it must parse as a float or toFloat throws.
     */
    private fun setFeedBackSubmitButtonColor(btnColor: Int) {
        val localBtnColor = ContextCompat.getDrawable(requireContext(), R.drawable.epcot_feedback_submit_btn)?.mutate() as GradientDrawable

        localBtnColor.setColor(btnColor)

        val cornerRadiusStr = AppConfig.instance().playMarketConfig?.newRateMyAppStyleGuideConfig?.cornerRadius
        if (!roundedCorners || cornerRadiusStr == null || cornerRadiusStr.isEmpty()) {
            localBtnColor.cornerRadius = 0f
        } else {
            localBtnColor.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadiusStr.toFloat())
        }

        binding.feedbackSubmitBtn.setButtonColor(btnColor, localBtnColor)
    }

    /**
     * Gives the negative button a mutated transparent_bordered_btn with a 2 px stroke; the cast
     * needs that resource to be a GradientDrawable. Unlike the positive button, a missing radius
     * here keeps the drawable's own corners instead of setting 0.
     */
    private fun setRTANegativeButtonDrawable() {

        val negativeButtonDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.transparent_bordered_btn)?.mutate()
        binding.rtaEntryScreenNegativeBtn.background = negativeButtonDrawable

        val negativeDrawable = binding.rtaEntryScreenNegativeBtn.background as GradientDrawable

        if (binding.isEpcotEnabled == true) {
            negativeDrawable.setStroke(2, ThemeHelper.getNegativeButtonStrokeColor())
            binding.rtaEntryScreenNegativeBtn.setTextColor(ThemeHelper.getNegativeBtnTxtColor())
            if (roundedCorners) {
                negativeDrawable.cornerRadius = ThemeHelper.getButtonCornerRadius()
            }
        } else {
            val appConfig = AppConfig.instance()
            val playMarketConfig = appConfig.playMarketConfig
            val unifiedAppStyles: UnifiedAppStyles? = playMarketConfig?.newRateMyAppStyleGuideConfig?.unifiedAppStyles

            // Stroke and text share the secondary button text color, which is applied only when
            // valid.
            val secondBtnTxtColor = unifiedAppStyles?.feedbackFirstScreenSecondaryBtnTextColor
            if (Utility.isValidColor(secondBtnTxtColor)) {
                negativeDrawable.setStroke(2, Color.parseColor(secondBtnTxtColor))
                binding.rtaEntryScreenNegativeBtn.setTextColor(Color.parseColor(secondBtnTxtColor))
            }

            val cornerRadiusStr = appConfig.playMarketConfig?.newRateMyAppStyleGuideConfig?.cornerRadius
            if (roundedCorners && cornerRadiusStr != null && cornerRadiusStr.isNotEmpty()) {
                negativeDrawable.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadiusStr.toFloat())
            }
        }
    }

    /**
     * Styles the entry positive button and both done buttons with one mutated
     * soft_upgrade_get_the_app drawable. The same instance is the background of all three views,
     * so positiveDrawable, doneDrawable and v4DoneDrawable are one object. Every setColor or
     * radius change therefore shows on all three at once.
     */
    private fun setRTAPositiveButtonDrawable() {

        val positiveButtonDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.soft_upgrade_get_the_app)?.mutate()
        binding.rtaEntryScreenPositiveBtn.background = positiveButtonDrawable
        binding.rtaFinalScrDoneBtn.background = positiveButtonDrawable
        binding.v4RtaFinalScrDoneBtn.background = positiveButtonDrawable

        val positiveDrawable = binding.rtaEntryScreenPositiveBtn.background as GradientDrawable
        val doneDrawable = binding.rtaFinalScrDoneBtn.background as GradientDrawable
        val v4DoneDrawable = binding.v4RtaFinalScrDoneBtn.background as GradientDrawable

        if (binding.isEpcotEnabled == true) {
            positiveDrawable.setColor(ThemeHelper.getPositiveBtnBg())
            doneDrawable.setColor(ThemeHelper.getPositiveBtnBg())
            v4DoneDrawable.setColor(ThemeHelper.getPositiveBtnBg())
            binding.rtaEntryScreenPositiveBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())
            binding.rtaFinalScrDoneBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())
            binding.v4RtaFinalScrDoneBtn.setTextColor(ThemeHelper.getPositiveBtnTxtColor())
            if (roundedCorners) {
                val cornerRadius = ThemeHelper.getButtonCornerRadius()
                positiveDrawable.cornerRadius = cornerRadius
                doneDrawable.cornerRadius = cornerRadius
                v4DoneDrawable.cornerRadius = cornerRadius
            }
        } else {
            val appConfig = AppConfig.instance()
            val playMarketConfig = appConfig.playMarketConfig
            val positiveBtnColor = playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonColor

            // An invalid or missing color leaves the drawable's own fill.
            if (Utility.isValidColor(positiveBtnColor)) {
                positiveDrawable.setColor(Color.parseColor(positiveBtnColor))
                doneDrawable.setColor(Color.parseColor(positiveBtnColor))
                v4DoneDrawable.setColor(Color.parseColor(positiveBtnColor))
            }

            val primEntryScreenBtnColorStr = playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonTextColor

            if (Utility.isValidColor(primEntryScreenBtnColorStr)) {
                binding.rtaEntryScreenPositiveBtn.setTextColor(Color.parseColor(primEntryScreenBtnColorStr))
                binding.rtaFinalScrDoneBtn.setTextColor(Color.parseColor(primEntryScreenBtnColorStr))
                binding.v4RtaFinalScrDoneBtn.setTextColor(Color.parseColor(primEntryScreenBtnColorStr))
            }

            val cornerRadiusStr = appConfig.playMarketConfig?.newRateMyAppStyleGuideConfig?.cornerRadius
            // Non-Epcot corners are set to 0 unless rounding is on and a radius is given. The
            // radius is read as dp and must parse as a float.
            if (!roundedCorners || cornerRadiusStr == null || cornerRadiusStr.isEmpty()) {
                positiveDrawable.cornerRadius = 0f
                doneDrawable.cornerRadius = 0f
                v4DoneDrawable.cornerRadius = 0f
            } else {
                positiveDrawable.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadiusStr.toFloat())
                doneDrawable.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadiusStr.toFloat())
                v4DoneDrawable.cornerRadius = Utility.convertPixelForDp(requireContext(), cornerRadiusStr.toFloat())
            }
        }
    }

    /**
     * Replaces layout texts with SiteCore localization strings chosen by rateMyAppVersion. Each
     * key is applied only when the lookup returns non-null, so a missing key keeps the layout
     * text. With no SiteCoreData, or a version other than 2, 3 or 4, every text stays as inflated.
     * Version 4 also centers its titles and runs the first sub header through replaceString;
     * version 3 does the same for the second header.
     */
    private fun setSiteCoreStringsForRateTheApp() {
        val data: SiteCoreData? = BetdroidApplication.instance().siteCoreData
        val rateMyAppVersion = AppConfig.instance().featuresConfig.rateMyAppVersion
        if (rateMyAppVersion == 4) {
            data?.getLocalizationStringsContent(feedbackV4_first_header_title)?.let {
                binding.rtaEntryScreenTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                binding.rtaEntryScreenTitle.text = it
            }

            data?.getLocalizationStringsContent(feedbackV4_first_sub_header_title)?.let {
                binding.rtaEntryScreenDesc.textAlignment = View.TEXT_ALIGNMENT_CENTER
                binding.rtaEntryScreenDesc.text = replaceString(it)
            }
            data?.getLocalizationStringsContent(feedbackV4_first_secondary_button_title)?.let {
                binding.rtaEntryScreenNegativeBtn.text = it
            }
            data?.getLocalizationStringsContent(feedbackV4_first_primary_button_title)?.let {
                binding.rtaEntryScreenPositiveBtn.text = it
            }
            data?.getLocalizationStringsContent(feedbackV4_second_header_title)?.let {
                binding.feedbackTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                binding.feedbackTitle.text = it
            }
            data?.getLocalizationStringsContent(feedbackV4_second_comment_placeholder_title)?.let {
                binding.feedbackEditText.hint = it
            }
            data?.getLocalizationStringsContent(feedbackV4_second_send_button_title)?.let {
                binding.feedbackSubmitBtn.setButtonLabel(it)
            }
            // Version 4 has its own done and close labels; onCreateView shows the close row
            // (llClose) only for that version.
            data?.getLocalizationStringsContent(feedbackV4_third_done_button_title)?.let {
                binding.v4RtaFinalScrDoneBtn.text = it
            }

            data?.getLocalizationStringsContent(feedbackV4_header_close_button_title)?.let {
                binding.btnClose.text = it
            }

            data?.getLocalizationStringsContent(feedbackV4_third_header_title)?.let {
                binding.v4ThankyouScreenTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                binding.v4ThankyouScreenTitle.text = it
            }


            data?.getLocalizationStringsContent(feedbackV4_third_sub_header_title)?.let{
                binding.v4ThankyouScreenTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                binding.v4ThankyouScreenDesc.text = it
            }


        } else if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
            data?.getLocalizationStringsContent(feedback_first_header_title)?.let {
                binding.rtaEntryScreenTitle.text = it
            }
            data?.getLocalizationStringsContent(feedback_first_sub_header_title)?.let {
                binding.rtaEntryScreenDesc.text = it
            }
            data?.getLocalizationStringsContent(feedback_first_secondary_button_title)?.let {
                binding.rtaEntryScreenNegativeBtn.text = it
            }
            data?.getLocalizationStringsContent(feedback_first_primary_button_title)?.let {
                binding.rtaEntryScreenPositiveBtn.text = it
            }
            data?.getLocalizationStringsContent(feedback_second_header_title)?.let {
                binding.feedbackTitle.text = replaceString(it)
            }
            data?.getLocalizationStringsContent(feedback_second_comment_placeholder_title)?.let {
                binding.feedbackEditText.hint = it
            }
            data?.getLocalizationStringsContent(feedback_second_submit_button_title)?.let {
                binding.feedbackSubmitBtn.setButtonLabel(it)
            }
            data?.getLocalizationStringsContent(feedback_third_header_title)?.let {
                binding.thankyouScreenTitle.text = it
            }
            data?.getLocalizationStringsContent(feedback_third_sub_header_title)?.let {
                binding.thankyouScreenDesc.text = it
            }
        } else if (AppConfig.instance().featuresConfig.rateMyAppVersion == 2) {
            data?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_TITLE)?.let {
                binding.rtaEntryScreenTitle.text = it
            }
            data?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_PRIMARY_DESC)?.let {
                binding.rtaEntryScreenDesc.text = it
            }
            data?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_SECONDARY_DESC)?.let {
                binding.rtaEntryScreenDesc2.text = it
            }
            data?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_NEGATIVE_BTN)?.let {
                binding.rtaEntryScreenNegativeBtn.text = it
            }
            data?.getLocalizationStringsContent(RTA_ENTRY_SCREEN_POSITIVE_BTN)?.let {
                binding.rtaEntryScreenPositiveBtn.text = it
            }
            data?.getLocalizationStringsContent(FEEDBACK_DIALOG_TITLE)?.let {
                binding.feedbackTitle.text = it
            }
            data?.getLocalizationStringsContent(FEEDBACK_DIALOG_DESC)?.let {
                binding.feedbackDesc.text = it
            }
            data?.getLocalizationStringsContent(FEEDBACK_PLACEHOLDER_TEXT)?.let {
                binding.feedbackEditText.hint = it
            }
            data?.getLocalizationStringsContent(FEEDBACK_SUBMIT_BTN)?.let {
                binding.feedbackSubmitBtn.setButtonLabel(it)
            }
            data?.getLocalizationStringsContent(THANKYOU_DIALOG_TITLE)?.let {
                binding.thankyouScreenTitle.text = it
            }
            data?.getLocalizationStringsContent(THANKYOU_DIALOG_DESC)?.let {
                binding.thankyouScreenDesc.text = it
            }
        }
    }

    /**
     * Turns the configured confirmationScreenDismissTime from seconds into ms, so 3 gives 3000. A
     * value of 0, or a missing config or style guide, keeps the 5000 default.
     */
    private fun setThankyouDismissTime() {
        val playMarketConfig = AppConfig.instance().playMarketConfig

        if (playMarketConfig != null
                && playMarketConfig.newRateMyAppStyleGuideConfig != null
                && playMarketConfig.newRateMyAppStyleGuideConfig.confirmationScreenDismissTime != 0) {
            thankYouDismissTime = TimeUnit.SECONDS.toMillis(AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig.confirmationScreenDismissTime.toLong())


        }
    }

    /**
     * Caps the comment length when feedbackTextMaxLength is above 0; assigning filters replaces
     * any the layout set. The keyboard is hidden when the box loses focus. showFeedBack calls this
     * each time, and each call replaces the earlier filters and focus listener.
     */
    private fun setUpFeedBackEditText() {
        if ((AppConfig.instance().feedbackConfig?.feedbackTextMaxLength ?: 0) > 0) {
            binding.feedbackEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(AppConfig.instance().feedbackConfig.feedbackTextMaxLength))
        }

        binding.feedbackEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                UiHelper.hideVirtualKeyboard(binding.feedbackEditText, 0L)
            }
        }
    }

    /**
     * Prepares the row: it turns the submit button on in its active color and empties every star
     * child, which must each be an AppCompatImageView. showFeedBack later disables and greys the
     * button again until a star is tapped.
     */
    private fun setupRatingImageViews(ratingBarImages: LinearLayout) {
        val btnColor: Int
        if (binding.isEpcotEnabled == true) {
            btnColor = ThemeHelper.getPositiveBtnBg()
        } else {
            btnColor = positiveButtonColor
        }
        binding.feedbackSubmitBtn.setLayoutEnabled(true)
        setFeedBackSubmitButtonColor(btnColor)

        val childCount = ratingBarImages.childCount
        for (j in 0 until childCount) {
            val imgRating = ratingBarImages.getChildAt(j)
            loadEmptyStar(imgRating as AppCompatImageView)
        }
    }

    /**
     * Plays the pop_animation view animation on one star. This changes only how it is drawn, not
     * its drawable or the rating.
     */
    private fun showAnimation(imgRating: AppCompatImageView) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.pop_animation)
        imgRating.startAnimation(animation)
    }

    /**
     * Moves from the entry screen to the feedback screen. It first clears the pending flag, marks
     * a rating as given and logs the dislike event, whichever path called it. The entry screen
     * fades out; when that ends, it and the thumbs-up are removed and the feedback screen fades in
     * after animDelay. The submit button is set up at once: length filter, disabled and greyed,
     * this fragment as listener, and text and loader colors from rtaPositiveButtonTextColor when
     * valid.
     */
    private fun showFeedBack() {
        Prefs.setRateAppPending(activity, false)
        Prefs.setRatingGiven(activity, true)
        KibanaEventTracker.getInstance().logNewRTADialogDisLikeEvent()

        binding.rtaEntryScreen.animate().alpha(0f).setDuration(animDuration).setInterpolator(LinearInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.rtaEntryScreen.visibility = View.GONE
                        binding.rtsThumbsup.visibility = View.GONE

                        binding.feedbackScreen.visibility = View.VISIBLE
                        // Alpha goes to 0 before the fade-in so that the screen does not appear at
                        // full opacity the moment it becomes visible.
                        binding.feedbackScreen.alpha = 0f
                        binding.feedbackScreen.animate().alpha(1f).setDuration(animDuration).setInterpolator(LinearInterpolator())
                                .setStartDelay(animDelay).start()
                    }
                }).start()

        setUpFeedBackEditText()
        binding.feedbackSubmitBtn.setLayoutEnabled(false)
        val btnColor = ContextCompat.getColor(requireContext(), R.color.button_disabled_color)
        setFeedBackSubmitButtonColor(btnColor)
        binding.feedbackSubmitBtn.setListener(this)
        val appConfig = AppConfig.instance()

        val btnColorStr = appConfig.playMarketConfig?.newRateMyAppStyleGuideConfig?.rtaPositiveButtonTextColor
        if (Utility.isValidColor(btnColorStr)) {
            binding.feedbackSubmitBtn.getButtonLabelTextView().setTextColor(Color.parseColor(appConfig.playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonTextColor))
            binding.feedbackSubmitBtn.setDEFAULT_LOADER_COLOR(Color.parseColor(appConfig.playMarketConfig.newRateMyAppStyleGuideConfig.rtaPositiveButtonTextColor))
        }
    }

    /**
     * Leaves the feedback screen after submission. The submit button fades out first; at its end
     * the feedback screen is hidden and the version's thank-you screen is shown. Version 4 shows
     * its screen at once, with no timer, and its done button dismisses. The other versions fade in
     * the shared thank-you screen, then dismiss after thankYouDismissTime, or sooner through the
     * done button.
     */
    private fun showThankYouPage() {

        binding.feedbackSubmitBtn.animate().alpha(0f).setDuration(animDuration).setInterpolator(LinearInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.feedbackScreen.visibility = View.GONE

                        // Versions 2 and 3 differ only in the success picture: the static image or
                        // the Lottie view. For other versions outside 4, the thank-you screen
                        // keeps its layout visibility.
                        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 2) {
                            binding.thankYouScreen.visibility = View.VISIBLE
                            binding.rtaFinalDoneLottie.visibility = View.GONE
                            binding.imgSuccess.visibility = View.VISIBLE
                            binding.v4ThankYouScreen.visibility = View.GONE
                        }
                        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
                            binding.thankYouScreen.visibility = View.VISIBLE
                            binding.imgSuccess.visibility = View.GONE
                            binding.rtaFinalDoneLottie.visibility = View.VISIBLE
                            binding.v4ThankYouScreen.visibility = View.GONE
                        }
                        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 4) {
                            binding.v4ThankYouScreen.visibility = View.VISIBLE
                            binding.v4RtaFinalScrDoneBtn.setOnClickListener {
                                dismiss()
                            }
                        } else {
                            binding.thankYouScreen.alpha = 0f
                            binding.thankYouScreen.animate().alpha(1f).setDuration(animDuration).setInterpolator(LinearInterpolator())
                                    .setStartDelay(animDelay).setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            super.onAnimationEnd(animation)
                                            // The timer starts only after the fade-in ends. With
                                            // the 5000 ms default, the sheet closes about 200 +
                                            // 750 + 5000 = 5950 ms after the submit button has
                                            // faded.
                                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                                dismiss() //wait until the user read the thankyou page
                                            }, thankYouDismissTime)
                                        }
                                    }).start()
                            binding.rtaFinalScrDoneBtn.setOnClickListener {
                                dismiss()
                            }
                        }
                    }
                }).start()

    }

    /**
     * Runs when the LoadingButton reports a tap. The button is recolored at once with the
     * configured progress color, or brand_color, and a fixed 50 px corner. After
     * submitBtnAnimTime, the rating and comment are logged, tracked and handed to the ViewModel;
     * then the thank-you screen is shown and the pending flag is cleared.
     */
    override fun LoadingButtonClicked() {
        var btnColor = ContextCompat.getColor(requireContext(), R.color.brand_color)
        val bgColor = AppConfig.instance()?.playMarketConfig?.newRateMyAppStyleGuideConfig?.unifiedAppStyles?.feedbackProgessBGColor
        if (Utility.isValidColor(bgColor)) {
            btnColor = Color.parseColor(bgColor)
        }

        val localBtnColor = ContextCompat.getDrawable(requireContext(), R.drawable.epcot_feedback_submit_btn)?.mutate() as GradientDrawable
        localBtnColor.cornerRadius = 50f
        binding.feedbackSubmitBtn.setButtonColor(btnColor, localBtnColor)

        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            // Reads the field when the delayed runnable runs rather than at the tap, so a star
            // tapped during the 2000 ms wait is the one submitted.
            val currentRating = currentRating
            // The rating goes to the log as text, for example "4" for four stars.
            KibanaEventTracker.getInstance().logNewRTAFeedBackSubmittedEvent(currentRating.toString() + "")
            GTMTracker.getInstance(activity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppSubmit)
            rateTheAppViewModel.submitFeedback(binding.feedbackEditText.text.toString(), currentRating)
            showThankYouPage()
            Prefs.setRateAppPending(BetdroidApplication.instance(), false)
        }, submitBtnAnimTime)
    }

    /**
     * Wraps text in <i> tags and parses it as HTML in compact mode. The text is not escaped, so
     * any markup inside it is parsed too.
     */
    fun getItalicText(text : String) : Spanned {
        val italicText: Spanned = Html.fromHtml("<i>$text</i>", Html.FROM_HTML_MODE_COMPACT)
        return italicText
    }

    /**
     * Logs a close according to the visible screen. On the entry screen it also clears the pending
     * flag and increases the cancel count; on the feedback screen it only logs; on a thank-you
     * screen it does nothing. kibanaClickAction names how the sheet was closed.
     */
    fun handleDismiss(kibanaClickAction: String) {
        if (binding.rtaEntryScreen.visibility == View.VISIBLE) {
            Prefs.setRateAppPending(activity, false)
            Prefs.incrementCancelCount(context, false)
            KibanaEventTracker.getInstance().logNewRTACloseEvent(kibanaClickAction, KibanaEnumType.ScreenViews.newRTAEntryScreen.name)
            GTMTracker.getInstance(activity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppClose)
        } else if (binding.feedbackScreen.visibility == View.VISIBLE) {
            KibanaEventTracker.getInstance().logNewRTACloseEvent(kibanaClickAction, KibanaEnumType.ScreenViews.newRTAFeedbackScreen.name)
            GTMTracker.getInstance(activity).onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppFbClose)
        }

    }

    /**
     * Handles dialog cancels such as an outside touch. A set isDismissHandled skips logging for
     * this one cancel and clears the flag; otherwise the close is logged as an outside cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!isDismissHandled) {
            handleDismiss(KibanaEnumType.ClickActionType.OutSideCancel.name)
        } else {
            isDismissHandled = false
        }
    }

    /**
     * Resizes the window when the configuration changes while the fragment lives; onStart covers
     * the first showing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleBottomSheetWidth()
    }

    /**
     * Builds the BottomSheetDialog with the BottomSheetDialog style. When shown, it opens the
     * sheet fully expanded and dismisses once it is dragged to hidden. The fragment must have a
     * context here, because a null dialog fails the final !!.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val dialog = context?.let { BottomSheetDialog(it, R.style.BottomSheetDialog) }
        // Only version 4 takes the outside-touch cancel setting from config, which requires the
        // play market config and style guide to exist; other versions keep the dialog default.
        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 4 && dialog != null) {
            dialog.setCanceledOnTouchOutside(AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig.isEnableOutsideClick)
        }

        dialog?.setOnShowListener(DialogInterface.OnShowListener { dialogInterface: DialogInterface ->
            val d = dialogInterface as BottomSheetDialog

            // design_bottom_sheet is the Material library's frame holding the sheet content; its
            // BottomSheetBehavior is what gets expanded and watched.
            val bottomSheetInternal = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?

            BottomSheetBehavior.from(bottomSheetInternal!!).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheetInternal).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        })

        // Consumes the back key on ACTION_UP only: it logs through handleDismiss, sets
        // isDismissHandled and dismisses. ACTION_DOWN and other keys return false and get default
        // handling.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { v: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val action = event.action
                if (action == KeyEvent.ACTION_UP) {
                    handleDismiss(KibanaEnumType.ClickActionType.BackButtonCancel.name)
                    isDismissHandled = true
                    dismiss()
                    return@OnKeyListener true
                }
            }
            false
        })
        return dialog!!
    }

    /**
     * Builds the view and runs the setup in a fixed order. The Epcot flag is set before anything
     * that reads it, strings come before theming, and button drawables follow and overwrite some
     * theming colors. currentRating is reset so that a reused instance starts empty. It then shows
     * the extras for each version (close row, thumbs-up, Lottie or success images, second
     * descriptions) and finally resets and wires the stars.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_bottomsheet_rate_the_app, container, false)
        rateTheAppViewModel = ViewModelProvider(this).get(RateTheAppViewModel::class.java)

        // roundedCorners keeps its false default when the config or style guide is missing.
        if (AppConfig.instance().playMarketConfig != null && AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig != null) {
            roundedCorners = AppConfig.instance().playMarketConfig.newRateMyAppStyleGuideConfig.isRoundedCornersForButtons
        }
        isEpcotEnabled()
        addObservers()
        setSiteCoreStringsForRateTheApp()
        colorThemingForAll()
        setThankyouDismissTime()
        currentRating = 0
        handleRTAEntryScreen()
        // Stars are drawn from ratingBarImages; ratingBar is hidden, though setAlignment still
        // sets its bias.
        binding.ratingBarImages.visibility = View.VISIBLE
        binding.ratingBar.visibility = View.GONE
        if (AppConfig.instance().featuresConfig.rateMyAppVersion == 4) {
            binding.llClose.visibility = View.VISIBLE
            binding.rtsThumbsup.visibility = View.VISIBLE

            binding.rtaFinalDoneLottie.visibility = View.GONE
            binding.v4ImgSuccess.visibility = View.VISIBLE
            binding.rtaEntryScreenDesc2.visibility = View.GONE
            binding.feedbackDesc.visibility = View.GONE

            // Versions 3 and 4 stretch the submit button to fill its parent both ways.
            val ll: ViewGroup.LayoutParams? = binding.feedbackSubmitBtn.layoutParams
            ll?.width = ViewGroup.LayoutParams.MATCH_PARENT
            ll?.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.feedbackSubmitBtn.layoutParams = ll
        } else if (AppConfig.instance().featuresConfig.rateMyAppVersion == 3) {
            binding.rtsThumbsup.visibility = View.VISIBLE
            binding.rtaFinalDoneLottie.visibility = View.VISIBLE
            binding.imgSuccess.visibility = View.GONE
            binding.v4ImgSuccess.visibility = View.GONE
            binding.rtaEntryScreenDesc2.visibility = View.GONE
            binding.feedbackDesc.visibility = View.GONE
            val ll: ViewGroup.LayoutParams? = binding.feedbackSubmitBtn.layoutParams
            ll?.width = ViewGroup.LayoutParams.MATCH_PARENT
            ll?.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.feedbackSubmitBtn.layoutParams = ll
        } else {
            binding.rtsThumbsup.visibility = View.GONE
            binding.rtaFinalDoneLottie.visibility = View.GONE
            binding.imgSuccess.visibility = View.VISIBLE
            binding.v4ImgSuccess.visibility = View.GONE
            binding.rtaEntryScreenDesc2.visibility = View.VISIBLE
            binding.feedbackDesc.visibility = View.VISIBLE
        }
        setupRatingImageViews(binding.ratingBarImages)
        addListeners(binding.ratingBarImages)
        return binding.root
    }

    /**
     * Sizes the window here, since by onStart the dialog and its window exist.
     */
    override fun onStart() {
        super.onStart()

        handleBottomSheetWidth()
    }

    /**
     * Gives the sheet container a 20 px top margin; the cast needs its layout params to be
     * CoordinatorLayout.LayoutParams.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parent = view.parent as View
        val marginLayoutParms = parent.layoutParams as CoordinatorLayout.LayoutParams
        marginLayoutParms.setMargins(0, 20, 0, 0)
        parent.layoutParams = marginLayoutParms
    }

    /**
     * Holds one shared fragment that callers fetch instead of constructing their own.
     */
    companion object {

        private var instance: RateTheAppBottomSheetDialogFragment? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RateTheAppBottomSheetDialogFragment {
            if (instance == null) {
                setInstance(RateTheAppBottomSheetDialogFragment())
            }
            return instance!!
        }

        fun setInstance(currentInstance: RateTheAppBottomSheetDialogFragment?) {
            instance = currentInstance
        }
    }

    /**
     * SiteCore localization keys for the version 2 screens, looked up in
     * setSiteCoreStringsForRateTheApp.
     */
    val RTA_ENTRY_SCREEN_TITLE = "good_time_title"
    val RTA_ENTRY_SCREEN_PRIMARY_DESC = "good_time_primary_title"
    val RTA_ENTRY_SCREEN_SECONDARY_DESC = "good_time_secondary_title"
    val RTA_ENTRY_SCREEN_POSITIVE_BTN = "good_time_secondary_button_title"
    val RTA_ENTRY_SCREEN_NEGATIVE_BTN = "good_time_primary_button_title"
    val FEEDBACK_DIALOG_TITLE = "feedback_title"
    val FEEDBACK_DIALOG_DESC = "feedback_sub_title"
    val FEEDBACK_SUBMIT_BTN = "feedback_button_title"
    val THANKYOU_DIALOG_TITLE = "feedback_success_title"
    val THANKYOU_DIALOG_DESC = "feedback_success_sub_title"
    val FEEDBACK_PLACEHOLDER_TEXT = "feedback_comment_placeholder_title"

    /**
     * Keys for the version 3 screens; each holds its own name as its value.
     */
    val feedback_first_header_title = "feedback_first_header_title"
    val feedback_first_sub_header_title = "feedback_first_sub_header_title"
    val feedback_first_primary_button_title = "feedback_first_primary_button_title"
    val feedback_first_secondary_button_title = "feedback_first_secondary_button_title"
    val feedback_second_header_title = "feedback_second_header_title"
    val feedback_second_comment_placeholder_title = "feedback_second_comment_placeholder_title"
    val feedback_second_submit_button_title = "feedback_second_submit_button_title"
    val feedback_third_header_title = "feedback_third_header_title"
    val feedback_third_sub_header_title = "feedback_third_sub_header_title"
    val feedback_third_submit_button_title = "feedback_third_submit_button_title"

    /**
     * Keys for the version 4 screens, including the close and done button labels that only that
     * version shows.
     */
    val feedbackV4_first_header_title = "feedbackV4_first_header_title"
    val feedbackV4_first_sub_header_title = "feedbackV4_first_sub_header_title"
    val feedbackV4_second_header_title = "feedbackV4_second_header_title"
    val feedbackV4_third_header_title = "feedbackV4_third_header_title"
    val feedbackV4_third_sub_header_title = "feedbackV4_third_sub_header_title"
    val feedbackV4_first_primary_button_title = "feedbackV4_first_primary_button_title"
    val feedbackV4_first_secondary_button_title = "feedbackV4_first_secondary_button_title"
    val feedbackV4_second_comment_placeholder_title = "feedbackV4_second_comment_placeholder_title"
    val feedbackV4_second_send_button_title = "feedbackV4_second_send_button_title"
    val feedbackV4_third_done_button_title = "feedbackV4_third_done_button_title"
    val feedbackV4_header_close_button_title = "feedbackV4_header_close_button_title"
}
