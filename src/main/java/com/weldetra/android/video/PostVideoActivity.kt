/*
 * Collects everything needed to post a video: the launching intent supplies the video path, length
 * and cover image path, and topic and group choices arrive back through onActivityResult. The
 * choices are kept in public fields, which the posting callbacks read together with binding,
 * videoApi and videoLength. Injection and view binding are set up in onCreate before any of those
 * fields are used.
 */
package com.weldetra.android.video

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.weldetra.android.prime.databinding.ActivityPostVideoBinding
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.video.rest.Group
import com.weldetra.android.video.rest.HotTopic
import com.weldetra.android.video.rest.VideoApi
import dagger.android.AndroidInjection
import javax.inject.Inject

class PostVideoActivity : BaseActivity() {

    /**
     * Request code 1 marks a topic-picker result in onActivityResult; code 2 marks a group-picker
     * result.
     */
    val topicsRequestCode = 1
    val groupRequestCode = 2

    /**
     * Replaced as a whole on each topics result, not merged.
     */
    var selectedTopics = arrayListOf<HotTopic>()

    @Inject
    lateinit var videoApi: VideoApi

    var videoPath: String? = null
    var imagePath: String? = null
    var videoLength: Long = 0L
    /**
     * Stays null until a group result arrives; PostVideoCreateCallback dereferences it with !!, so
     * a group must be chosen before that step runs.
     */
    var selectedGroup: Group? = null

    companion object {}

    lateinit var binding: ActivityPostVideoBinding

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == topicsRequestCode) {
            if (resultCode == RESULT_OK) {

                // The "topics" extra must be an ArrayList<HotTopic>; a missing or differently
                // typed extra makes this cast throw.
                selectedTopics = data?.getSerializableExtra("topics")  as ArrayList<HotTopic>

                // Comma-separated list of the selected topic tags
                val selectedStr = with (StringBuilder()) {
                    if (selectedTopics.isNotEmpty()) {
                        selectedTopics.forEach {
                            // The separator is added only once the builder already holds text, so
                            // tags "a" and "b" give "a, b" with no leading comma.
                            if (!isBlank()) {
                                append(", ")
                            }
                            append(it.tag)
                        }
                    }
                    toString()
                }
                binding.topicsTextView.text = selectedStr

                // An empty selection hides the text view instead of showing a blank line.
                if (selectedTopics.isEmpty()) {
                    binding.topicsTextView.visibility = View.GONE
                } else {
                    binding.topicsTextView.visibility = View.VISIBLE
                    binding.selectTopicsButton.text = "Edit"
                }
            }
        } else if (requestCode == groupRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                selectedGroup = data.getSerializableExtra("group") as Group
                binding.selectedGroupTextView.text = selectedGroup!!.name
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so videoApi is set before the rest of creation
        // runs.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        // binding is lateinit, so reading it from the callbacks before this line would throw.
        binding = ActivityPostVideoBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar);
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)


        binding.postButton.setOnClickListener {

            this.finish()
        }

        // The nullable cast lets videoPath and imagePath be absent; videoLength has no such
        // allowance.
        videoPath = intent.getSerializableExtra("videoPath") as String?
        videoLength = intent.getSerializableExtra("videoLength") as Long / 1000
        imagePath = intent.getSerializableExtra("imagePath") as String?

        val videoUri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_FILE)
            .path(imagePath)
            .build();

        // The cover shown is the image file at imagePath, loaded through a file-scheme URI.
        binding.coverImage.setImageURI(videoUri)

        binding.coverContainer.setOnClickListener {
        }

        binding.selectTopicsButton.setOnClickListener {
        }

        binding.selectGroupClickableLayout.setOnClickListener {
        }
    }


    /**
     * Up navigation only closes the screen; returning true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return true
    }

}
