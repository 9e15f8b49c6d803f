/*
 * Checks whether a users response contains a given author. call casts its argument to
 * UsersResponse and walks getData() for an Author whose id equals authorId, returning a Boolean
 * that suits an Rx filter.
 */
package app.community.ui;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.UsersResponse;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;

import rx.functions.Func1;

public final class AuthorMatchFunction implements Func1 {
    public final long authorId;

    public AuthorMatchFunction(long authorId) {
        this.authorId = authorId;
    }

    @Override // rx.functions.Func1
    public final Object call(Object response) {
        UsersResponse usersResponse = (UsersResponse) response;
        int i = FollowButton.NO_ID;
        Author[] authors = usersResponse.getData();
        int index = 0;
        // The scan stops at the first match. An empty array returns FALSE straight away, and a
        // repeated id still gives TRUE.
        while (true) {
            if (index >= authors.length) {
                return Boolean.FALSE;
            }
            if (authors[index].getId() == authorId) {
                return Boolean.TRUE;
            }
            index++;
        }
    }
}
