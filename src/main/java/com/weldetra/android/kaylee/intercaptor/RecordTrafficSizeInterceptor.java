/*
 * Measures the response size of requests whose encoded path ends in "pull" and reports it through
 * an analytics Tracker as a timing hit whose value is the byte count. intercept lets the request
 * proceed first, then reads the body's declared length. When that length is unknown it drains the
 * whole body into memory with bufferStream and substitutes a ForwardingResponseBody over the
 * buffered bytes, so the caller can still read the body. Every other request passes through with
 * its response untouched.
 */
package com.weldetra.android.kaylee.intercaptor;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * A interceptor to record traffic size.
 */
public class RecordTrafficSizeInterceptor implements Interceptor {

  Tracker tracker;

  public RecordTrafficSizeInterceptor(Tracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);

    if (request.url().encodedPath().endsWith("pull")) {

      // Buffering the rest of the input stream in memory to measure it [Memory Consuming]
      long bytes = response.body().contentLength();
      // A negative length means the server declared none, for example with chunked transfer. Only
      // then is the body buffered, and the response must be rebuilt around the copy because the
      // original stream can be read just once.
      if (bytes < 0) {
        ForwardingResponseBody bodyWrapper = new ForwardingResponseBody(response.body(),
            bufferStream(response.body().byteStream()));

        response = response.newBuilder().body(bodyWrapper).build();
        // available() on the fresh ByteArrayInputStream equals the full buffered size, since
        // nothing has been read from it yet; a 2,048-byte body yields 2048.
        bytes = bodyWrapper.getAvailableBytes();
      }
      tracker.send(new HitBuilders.TimingBuilder()
          .b("stripped_pull")
          .setValue(bytes)
          .a(request.url().encodedPath()).build());
    }
    return response;
  }

  /**
   * Reads the input to its end in 512-byte chunks, closes it, and returns a new in-memory stream
   * over every byte read, so memory use grows with the body size.
   */
  InputStream bufferStream(InputStream input) throws IOException {
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final byte[] buffer = new byte[512];
    int n;
    while (-1 != (n = input.read(buffer))) {
      output.write(buffer, 0, n);
    }
    input.close();
    return new ByteArrayInputStream(output.toByteArray());
  }

  /**
   * Keeps the upstream body's media type and declared length but serves its bytes from the
   * buffered stream.
   */
  class ForwardingResponseBody extends ResponseBody {

    private final ResponseBody upstream;

    private final InputStream stream;

    private final BufferedSource source;

    public ForwardingResponseBody(ResponseBody upstream, InputStream stream) {
      this.upstream = upstream;
      this.stream = stream;
      // Wrapping the stream once here makes every call to source() return the same buffered
      // reader.
      this.source = Okio.buffer(Okio.source(stream));
    }

    public long getAvailableBytes() throws IOException {
      return stream.available();
    }

    @Override
    public MediaType contentType() {
      return upstream.contentType();
    }

    @Override
    public long contentLength() {
      return upstream.contentLength();
    }

    @Override
    public BufferedSource source() {
      return source;
    }
  }
}
