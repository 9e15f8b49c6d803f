/*
 * Tracks nested, weighted progress on a stack and posts the combined fraction to a LiveData.
 * setCurrentProgress updates only the top entry. Popping a child credits its full share to its
 * parent before posting the new total.
 */
package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.util

import androidx.lifecycle.MutableLiveData
import java.util.Stack

class Progress(private val liveData: MutableLiveData<Float>) {

  class ChildProgress(val weight: Float) {
    var progress: Float = 0f
  }

  init {
    liveData.postValue(0f)
  }

  private val progressStack = Stack<ChildProgress>()

  fun pushChild(weight: Float) {
    if (progressStack.isNotEmpty()) {
      progressStack.peek().let {
        // Weights multiply down the stack: pushing 0.5 under an entry of weight 0.4 stores 0.2.
        progressStack.add(ChildProgress(it.weight * weight))
      }
    } else {
      progressStack.add(ChildProgress(weight))
    }
  }

  fun popChild() {
    when (progressStack.size) {
      0 -> Unit
      1 -> {
        liveData.postValue(this.progress)
        progressStack.pop()
      }
      else -> {
        // The credit is the weight ratio, not the child's own progress: a child of 0.2 under a
        // parent of 0.4 adds 0.5.
        progressStack.pop().let { p ->
          progressStack.peek().let { parent ->
            parent.progress += p.weight / parent.weight.toFloat()
            liveData.postValue(this.progress)
          }
        }
      }
    }
  }

  val progress
    get() = if (progressStack.isNotEmpty()) {
      progressStack.map {
        it.progress * it.weight
      }.reduce { acc, fl ->
        acc + fl
      }
    } else {
      0f
    }

  fun setCurrentProgress(progress: Float) {
    if (progressStack.isNotEmpty()) {
      progressStack.peek().let {
        it.progress = progress
        liveData.postValue(this.progress)
      }
    }
  }
}
