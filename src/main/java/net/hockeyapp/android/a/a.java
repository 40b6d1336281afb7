package net.hockeyapp.android.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.hockeyapp.android.objects.FeedbackMessage;
import net.hockeyapp.android.views.FeedbackMessageView;

/**
 * List adapter over the messages. The item id is the position, so ids shift when entries are
 * cleared or added.
 */
public class a extends BaseAdapter {

  private Context context;
  private ArrayList<FeedbackMessage> messages;

  public a(Context context, ArrayList<FeedbackMessage> messages) {
    this.context = context;
    this.messages = messages;
  }

  public void clear() {
    if (messages != null) {
      messages.clear();
    }
  }

  public void add(FeedbackMessage message) {
    // Adding is skipped for a null message or a null list.
    if (message != null && messages != null) {
      messages.add(message);
    }
  }

  @Override
  public int getCount() {
    return messages.size();
  }

  @Override
  public Object getItem(int position) {
    return messages.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    FeedbackMessage msg = messages.get(position);
    FeedbackMessageView view = null;

    // A recycled convertView is cast to FeedbackMessageView, because this adapter only creates those.
    if (convertView == null) {
      view = new FeedbackMessageView(context, null);
    } else {
      view = (FeedbackMessageView) convertView;
    }

    if (msg != null) {
      view.setFeedbackMessage(msg);
    }

    // The index is set on every bind, for new and recycled views alike.
    view.setIndex(position);

    return view;
  }
}
