/*
 * Sends a poll vote synchronously through groupService and reports whether the server accepted it.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.event.PollVoteEvent
import timber.log.Timber
import java.io.IOException

private suspend fun HomeFeedListViewModel.pollVoteResult(event: PollVoteEvent): Any {
  try {
    val voteResponse = groupService.votePoll(
      event.pollOption.topicId, event.pollOption.index).execute()

    // Is true only for an HTTP success whose body has rc equal to 0, and a null body gives false.
    return voteResponse.isSuccessful
        && voteResponse.body()?.rc == 0

  } catch (error: Error) {
    Timber.e(error.toString())
  } catch (error: IOException) {
    Timber.e(error.toString())
  }
  // Reached only after a logged Error or IOException, so callers get Unit rather than a Boolean.
  return Unit
}
