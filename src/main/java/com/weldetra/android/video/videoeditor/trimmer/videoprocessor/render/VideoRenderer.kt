/*
 * Renders each decoded frame with a GLES 2.0 program that samples an external texture across a
 * quad filling the viewport. initialize compiles the program, looks up its attribute and uniform
 * handles and creates the texture. draw then uses those handles every frame, and release deletes
 * the program. All three calls need a current EGL context on the calling thread, and textureId is
 * valid only after initialize.
 */
package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.render

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws the decoded video frame, an external OES texture fed by the SurfaceTexture, over the whole
 * output. OutputSurface builds its SurfaceTexture on textureId, so initialize must run first.
 */
internal class VideoRenderer : BaseRenderer() {

  /**
   * Client-side vertex arrays must live in direct memory in native byte order; four vertices of
   * five floats fill 80 bytes.
   */
  private val vertexBuffer: FloatBuffer = ByteBuffer
    .allocateDirect(VERTICES_DATA.size * BYTES_PER_FLOAT)
    .order(ByteOrder.nativeOrder())
    .asFloatBuffer()
    .apply { put(VERTICES_DATA).position(0) }
  private val mvpMatrix = FloatArray(16)
  /**
   * Starts as identity from init and is overwritten with the SurfaceTexture's transform on each
   * draw.
   */
  private val stMatrix = FloatArray(16)
  private var program = 0
  private var positionHandle = 0
  private var textureCoordHandle = 0
  private var mvpMatrixHandle = 0
  private var stMatrixHandle = 0

  var textureId = -12345
    private set

  init {
    Matrix.setIdentityM(stMatrix, 0)
  }

  override fun initialize() {
    program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
    // A program name of 0 means no program was made, so nothing could be drawn.
    if (program == 0) {
      throw RuntimeException("failed creating program")
    }
    positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    checkGlError("glGetAttribLocation aPosition")
    textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord")
    checkGlError("glGetAttribLocation aTextureCoord")
    mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix")
    checkGlError("glGetUniformLocation uMVPMatrix")
    stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix")
    checkGlError("glGetUniformLocation uSTMatrix")

    val textures = IntArray(1)
    GLES20.glGenTextures(1, textures, 0)
    textureId = textures[0]
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
    checkGlError("glBindTexture textureId")
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
      GLES20.GL_NEAREST.toFloat())
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
      GLES20.GL_LINEAR.toFloat())
    // External OES textures accept only clamp-to-edge wrapping.
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
      GLES20.GL_CLAMP_TO_EDGE)
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
      GLES20.GL_CLAMP_TO_EDGE)
    checkGlError("glTexParameter")
  }

  override fun draw(st: SurfaceTexture) {
    checkGlError("onDrawFrame start")
    // The transform maps the quad's 0..1 texture coordinates into the current frame's region of
    // the texture, so cropping and flipping come from the producer.
    st.getTransformMatrix(stMatrix)

    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
    GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

    GLES20.glUseProgram(program)
    checkGlError("glUseProgram")

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)

    // With a 20-byte stride starting at float 0, the position attribute reads X, Y and Z of each
    // vertex.
    vertexBuffer.position(0)
    GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
      VERTICES_DATA_STRIDE_BYTES, vertexBuffer)
    checkGlError("glVertexAttribPointer maPosition")
    GLES20.glEnableVertexAttribArray(positionHandle)
    checkGlError("glEnableVertexAttribArray positionHandle")

    // Float 3 is where U starts, so the same stride yields U and V: vertex 1's U is float 5 + 3 =
    // 8.
    vertexBuffer.position(VERTICES_DATA_UV_OFFSET)
    GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false,
      VERTICES_DATA_STRIDE_BYTES, vertexBuffer)
    checkGlError("glVertexAttribPointer textureCoordHandle")
    GLES20.glEnableVertexAttribArray(textureCoordHandle)
    checkGlError("glEnableVertexAttribArray textureCoordHandle")

    // An identity MVP leaves the quad's -1..1 coordinates as clip space, covering the whole
    // viewport.
    Matrix.setIdentityM(mvpMatrix, 0)
    GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)
    GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0)

    // Four strip vertices make two triangles that share the quad's diagonal.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    checkGlError("glDrawArrays")
  }

  override fun release() {
    // Zeroing the name makes a second release a no-op.
    if (program != 0) {
      GLES20.glDeleteProgram(program)
      program = 0
    }
  }

  companion object {
    private const val BYTES_PER_FLOAT = 4
    // 5 floats per vertex: X, Y, Z, U, V
    private const val VERTICES_DATA_STRIDE_BYTES = 5 * BYTES_PER_FLOAT
    /**
     * Counted in floats, not bytes, because it is passed to FloatBuffer.position.
     */
    private const val VERTICES_DATA_UV_OFFSET = 3

    // A full-screen quad as a triangle strip.
    private val VERTICES_DATA = floatArrayOf(
      -1.0f, -1.0f, 0f, 0f, 0f,
      1.0f, -1.0f, 0f, 1f, 0f,
      -1.0f, 1.0f, 0f, 0f, 1f,
      1.0f, 1.0f, 0f, 1f, 1f
    )

    private const val VERTEX_SHADER =
      "uniform mat4 uMVPMatrix;\n" +
        "uniform mat4 uSTMatrix;\n" +
        "attribute vec4 aPosition;\n" +
        "attribute vec4 aTextureCoord;\n" +
        "varying vec2 vTextureCoord;\n" +
        "void main() {\n" +
        "  gl_Position = uMVPMatrix * aPosition;\n" +
        "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
        "}\n"

    /**
     * sTexture is never set, so it keeps the default unit 0, which is the unit draw activates
     * before binding textureId.
     */
    private const val FRAGMENT_SHADER =
      "#extension GL_OES_EGL_image_external : require\n" +
        "precision mediump float;\n" +
        "varying vec2 vTextureCoord;\n" +
        "uniform samplerExternalOES sTexture;\n" +
        "void main() {\n" +
        "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
        "}\n"
  }
}
