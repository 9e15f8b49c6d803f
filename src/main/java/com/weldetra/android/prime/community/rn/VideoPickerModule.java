/*
 * A React Native bridge module, named GLRNVideoPicker, that opens native pickers for a video, for
 * tags, or for both. Each method registers a listener on the picker activity before starting it.
 * On success the first callback is called with the result converted to React maps, and on cancel
 * the second callback is called with no arguments. If there is no current activity, the method
 * returns without starting anything and without calling either callback. The nested Factory keeps
 * IAppInfo so that a module can be created for each React context.
 */
package com.weldetra.android.prime.community.rn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.BaseReactContextBaseJavaModule;
import com.weldetra.android.video.rest.Channel;
import com.weldetra.android.video.videoeditor.PickVideoActivity;
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelActivity;
import com.weldetra.android.video.videopost.PickChannelForPostActivity;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VideoPickerModule extends BaseReactContextBaseJavaModule {
  public VideoPickerModule(final IAppInfo appInfo, final ReactApplicationContext reactContext) {
    super(appInfo, reactContext);
  }

  @Nullable @Override public Map<String, Object> getConstants() {
    // The module exports no constants, so JavaScript gets an empty map.
    return new HashMap<>();
  }

  @Override public String getName() {
    // JavaScript finds this module under the name returned here.
    return "GLRNVideoPicker";
  }

  @ReactMethod public void openSelectDialog(
      ReadableMap taskData, final Callback callback, final Callback callback1) {
    final Activity activity = getCurrentActivityWrapper();
    if (activity == null) return;
    final WeakReference<Activity> handler = new WeakReference<>(activity);
    Activity safeActivity = handler.get();
    if (safeActivity == null) {
      return;
    }
    // The listener is registered before the picker is started, so it is in place when the picker
    // reports a choice or a cancel.
    PickVideoActivity.setChooseListener(new PickVideoActivity.VideoChooseListener() {
          @Override public void onVideoChosen(final String videoPath, final String imagePath, long videoLength) {
            callback.invoke(videoPath, Uri.fromFile(new File(imagePath)).toString());
          }

          @Override public void onCancelled() {
            callback1.invoke();
          }
        });
    activity.startActivity(new Intent(activity, PickVideoActivity.class));
  }

  @ReactMethod public void selectTags(
      ReadableMap taskData, final Callback callback, final Callback callback1) {
    final Activity activity = getCurrentActivityWrapper();
    if (activity == null) return;
    final WeakReference<Activity> handler = new WeakReference<>(activity);
    Activity safeActivity = handler.get();
    if (safeActivity == null) {
      return;
    }
    PickChannelActivity.setListener(new PickChannelActivity.TagChooseListener() {
      @Override public void onChannelsChosen(final List<Channel> channelList) {
        // Each chosen Channel becomes a map {tag: name}, and the callback gets {tags: [{tag: ...},
        // ...]}.
        WritableArray channels = Arguments.createArray();

        for (Channel channel : channelList) {
          WritableMap map = Arguments.createMap();
          map.putString("tag", channel.getName());
          channels.pushMap(map);
        }
        WritableMap data = Arguments.createMap();
        data.putArray("tags", channels);

        callback.invoke(data);
      }

      @Override public void onCancel() {
        callback1.invoke();
      }
    });
    // If selectedTags is missing, the picker opens with an empty preselection. Null entries, and
    // entries whose tag is null, are skipped.
    ReadableArray selectedTags = taskData.getArray("selectedTags");
    List<Channel> list = new ArrayList<>();
    if (selectedTags != null) {
      for (int i = 0; i < selectedTags.size(); i++) {
        ReadableMap readableMap = selectedTags.getMap(i);
        if (readableMap != null) {
          Channel c = new Channel();
          String tag = readableMap.getString("tag");
          if (tag == null) continue;
          c.setName(tag);
          list.add(c);
        }
      }
    }
    Intent intent = new Intent(activity, PickChannelActivity.class);
    // The preselected channels are sent to the picker as a JSON array of Channel objects.
    intent.putExtra("key.selected.channels", new Gson().toJson(list));
    activity.startActivity(intent);
  }

  @ReactMethod public void selectVideoAndTags(
      ReadableMap taskData, final Callback callback, final Callback callback1) {
    final Activity activity = getCurrentActivityWrapper();
    if (activity == null) return;
    final WeakReference<Activity> handler = new WeakReference<>(activity);
    Activity safeActivity = handler.get();
    if (safeActivity == null) {
      return;
    }
    // The listener is set through the activity's companion object before the activity starts, just
    // as in the other two methods.
    PickChannelForPostActivity.Companion.setPendingListener(
        new PickChannelForPostActivity.VideoChooseListener() {
          @Override public void onVideoChosen(
              final String videoPath, final String imagePath, final List tagList) {

            WritableArray channels = Arguments.createArray();

            // tagList is cast without a check, so its elements must be Channel objects, or the
            // loop throws ClassCastException.
            for (Channel channel : (List<Channel>) tagList) {
              WritableMap map = Arguments.createMap();
              map.putString("tag", channel.getName());
              channels.pushMap(map);
            }
            // The result map holds videoUrl as a raw path, coverImageUrl as a file URI, and tags
            // in the same {tag: name} format that selectTags uses.
            WritableMap data = Arguments.createMap();
            data.putString("videoUrl", videoPath);
            data.putString("coverImageUrl", Uri.fromFile(new File(imagePath)).toString());
            data.putArray("tags", channels);
            callback.invoke(data);
          }

          @Override
          public void onCanceled() {
            callback1.invoke();
          }
        });

    // Because tag is empty, the block below is skipped, no preselected channels are sent, and
    // "key.video.tag" is set to "".
    String tag = "";

    Intent intent = new Intent(activity, PickChannelForPostActivity.class);
    if (!TextUtils.isEmpty(tag)) {
      ArrayList<Channel> channelList = new ArrayList<>();
      Channel channel = new Channel();
      channel.setName(tag);
      channelList.add(channel);
      intent.putExtra("key.selected.channels", new Gson().toJson(channelList));
    }

    // The page source is always "community_home", whatever is in taskData.
    String source = "community_home";

    intent.putExtra("key.video.tag", tag);
    intent.putExtra("key.page.source", source);
    activity.startActivity(intent);
  }

  public static class Factory {
    public final IAppInfo appInfo;

    @Inject public Factory(final IAppInfo appInfo) {
      this.appInfo = appInfo;
    }

    /**
     * A module bound to the given React context.
     */
    public VideoPickerModule create(ReactApplicationContext reactContext) {
      return new VideoPickerModule(appInfo, reactContext);
    }
  }
}
