/*
 * Bundles the forum and Bryo REST interfaces, app info and a delegate. All four are fixed at
 * construction and exposed as read-only properties, and no methods are defined.
 */
package com.weldetra.android.assistant

import com.weldetra.android.blurr.chat.rest.BaseBryoAPI
import com.weldetra.android.blurr.chat.rest.BaseForumAPI
import com.weldetra.android.freeway.di.IAppInfo
import kotlinx.coroutines.sync.Mutex

internal class Assistant(
    val forumAPI: BaseForumAPI,
    val bryoAPI: BaseBryoAPI,
    val iAppInfo: IAppInfo,
    val delegate: AssistantDelegate
) {
    init {
        // A lock is created here but not retained.
        Mutex()
    }
}
