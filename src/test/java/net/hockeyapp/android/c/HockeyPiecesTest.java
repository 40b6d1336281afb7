package net.hockeyapp.android.c;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringWriter;
import java.util.*;

import net.hockeyapp.android.a.a;
import net.hockeyapp.android.c.a.k;
import net.hockeyapp.android.c.a.l;
import net.hockeyapp.android.metrics.model.IJsonSerializable;
import net.hockeyapp.android.objects.FeedbackMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HockeyPiecesTest {

  static String write(Map<String, ?> map) throws IOException {
    StringWriter w = new StringWriter();
    c.writeMap(w, map);
    return w.toString();
  }

  static String texts(View v) {
    String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      s += texts(((ViewGroup) v).getChildAt(i));
    }
    return s;
  }

  /** A message as the server sends it: text, time, no attachments. */
  static FeedbackMessage message(String text) {
    FeedbackMessage m = new FeedbackMessage();
    m.setText(text);
    m.setCreatedAt("2016-05-04T10:00:00Z");
    m.setFeedbackAttachments(new ArrayList<>());
    return m;
  }

  @Test
  public void mapWrittenReadsBackAsJson() throws Exception {
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    map.put("s", "say \"hi\"\n\t\u0001\\ \u2028é");
    map.put("i", 7);
    map.put("l", 1L << 40);
    map.put("d", 1.5);
    map.put("n", null);
    map.put("e", "");
    map.put("o", (IJsonSerializable) w -> w.write("{\"x\":[1]}"));
    JSONObject json = new JSONObject(write(map));
    assertEquals("say \"hi\"\n\t\u0001\\ \u2028é", json.getString("s"));
    assertEquals(7, json.getInt("i"));
    assertEquals(1L << 40, json.getLong("l"));
    assertEquals(1.5, json.getDouble("d"), 0);
    assertTrue(json.isNull("n"));
    assertEquals("", json.getString("e"));
    assertEquals(1, json.getJSONObject("o").getJSONArray("x").getInt(0));
  }

  @Test
  public void writerEmptyMapAndUnknownType() throws Exception {
    assertEquals("null", write(new HashMap<String, Object>()));
    try {
      write(Collections.singletonMap("b", true));
      fail();
    } catch (IOException expected) {
    }
  }

  @Test
  public void taskSendsRequestThroughClient() throws Exception {
    d.h_2.sent.clear();
    k state = new k();
    new e(new d(), state).execute().get();
    assertSame(state, ((l) ((net.hockeyapp.android.c.a.c<?>) d.h_2.sent.get(0)).a).a);
  }

  @Test
  public void adapterBindsMessagesToViews() {
    a adapter = new a(RuntimeEnvironment.getApplication(), new ArrayList<FeedbackMessage>());
    adapter.add(message("hello there"));
    adapter.add(null);
    adapter.add(message("goodbye"));
    assertEquals(2, adapter.getCount());
    ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
    View view = adapter.getView(0, null, parent);
    assertTrue(texts(view), texts(view).contains("hello there|"));
    assertSame(view, adapter.getView(1, view, parent));
    assertTrue(texts(view), texts(view).contains("goodbye|"));
    adapter.clear();
    assertEquals(0, adapter.getCount());
  }
}
