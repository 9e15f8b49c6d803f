/*
 * Draws a bitmap watermark as a textured quad over the current frame, in clip space. The
 * constructor sizes and places the quad from the video dimensions and picks a corner-to-texture
 * mapping per rotation. It stores the result as interleaved X,Y,Z,U,V floats in a direct buffer.
 * initialize builds the program, looks up its handles and uploads the bitmap, and must run before
 * draw, with a GL context current. Each draw applies the SurfaceTexture's transform to the texture
 * coordinates and alpha-blends the quad over what is already drawn.
 */
package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.render

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler.VideoInfo
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Takes ownership of watermark: release recycles it, so callers must not use the bitmap
 * afterwards.
 */
internal class WatermarkRenderer(private val watermark: Bitmap, videoInfo: VideoInfo) : BaseRenderer() {

  private val vertexBuffer: FloatBuffer
  private val mvpMatrix = FloatArray(16)
  private val stMatrix = FloatArray(16)
  private var program = 0
  private var positionHandle = 0
  private var textureCoordHandle = 0
  private var mvpMatrixHandle = 0
  private var stMatrixHandle = 0
  private val textureIds = IntArray(2)
  /**
   * Holds -12345 until initialize stores the generated texture name; draw binds this value, so
   * initialize must run first.
   */
  private var textureId = -12345

  init {
    val width = videoInfo.width
    val height = videoInfo.height

    val vertexData: FloatArray

    // Zero or negative dimensions skip the sizing math, which divides by width and height.
    if (width > 0 && height > 0) {
      val imageWidth = watermark.width
      val imageHeight = watermark.height

      val clipWidth: Float = 2f / width
      val clipHeight: Float = 2f / height

      val watermarkSizeRatio = 0.0013f
      // When multiplied by imageWidth and clipWidth below, the widths cancel: clipTextureWidth is
      // always 0.0013 * 304 * 2 = 0.7904 clip units, whatever the video or bitmap size.
      val watermarkScaleSizePerPx = width * watermarkSizeRatio * 304 / imageWidth.toFloat()
      // leave margin
      val clipMarginRight = 17 * watermarkSizeRatio * clipWidth
      // The margins work out to 0.0442 / width and 0.0624 / height clip units; for example, 0.0442
      // / 1920 ≈ 0.000023.
      val clipMarginBottom = 24 * watermarkSizeRatio * clipHeight

      val clipTextureWidth = watermarkScaleSizePerPx * imageWidth * clipWidth
      // The height keeps the bitmap's aspect ratio in output pixels and equals 0.7904 *
      // (imageHeight / imageWidth) * (width / height). For example, a 304x100 bitmap on a
      // 1920x1080 video gives 0.7904 * 0.329 * 1.778 ≈ 0.462.
      val clipTextureHeight = watermarkScaleSizePerPx * imageHeight * clipHeight

      // The quad ends at the right edge and extends left by its width, e.g. left ≈ 1 - 0.7904 =
      // 0.2096. top sits just above -1 and bottom lies clipTextureHeight higher, which puts the
      // watermark in the lower-right corner.
      val left = (1f - clipTextureWidth) - clipMarginRight
      val right = 1f - clipMarginRight
      val bottom = (-1f + clipTextureHeight) + clipMarginBottom
      val top = -1f + clipMarginBottom

      val topLeft = PointF(0f, 0f)
      val topRight = PointF(1f, 0f)
      val bottomLeft = PointF(0f, 1f)
      val bottomRight = PointF(1f, 1f)

      val coordinates: FloatArray
      // Every case uses the same four positions in strip order (left-top, right-top, left-bottom,
      // right-bottom) and only permutes which bitmap corner each vertex samples. Case 0 maps (0,0)
      // to (left, top) and 180 swaps diagonal corners. 270 and the else branch, which catches 90
      // and any other value, turn the mapping a quarter turn in opposite directions.
      when (videoInfo.rotation) {
        0 ->
          coordinates = floatArrayOf(
            left, top, 0f, topLeft.x, topLeft.y,
            right, top, 0f, topRight.x, topRight.y,
            left, bottom, 0f, bottomLeft.x, bottomLeft.y,
            right, bottom, 0f, bottomRight.x, bottomRight.y
          )
        180 ->
          coordinates = floatArrayOf(
            left, top, 0f, bottomRight.x, bottomRight.y,
            right, top, 0f, bottomLeft.x, bottomLeft.y,
            left, bottom, 0f, topRight.x, topRight.y,
            right, bottom, 0f, topLeft.x, topLeft.y
          )
        270 ->
          coordinates = floatArrayOf(
            left, top, 0f, topRight.x, topRight.y,
            right, top, 0f, bottomRight.x, bottomRight.y,
            left, bottom, 0f, topLeft.x, topLeft.y,
            right, bottom, 0f, bottomLeft.x, bottomLeft.y
          )
        else ->
          coordinates = floatArrayOf(
            left, top, 0f, bottomLeft.x, bottomLeft.y,
            right, top, 0f, topLeft.x, topLeft.y,
            left, bottom, 0f, bottomRight.x, bottomRight.y,
            right, bottom, 0f, topRight.x, topRight.y
          )
      }

      vertexData = coordinates
    } else {
      // unknown video size, cover the whole surface
      vertexData = floatArrayOf( // X, Y, Z, U, V
        -1f, -1f, 0f, 0f, 1f,
         1f, -1f, 0f, 0f, 0f,
        -1f, 1f, 0f, 1f, 1f,
        1f, 1f, 0f, 1f, 0f
      )
    }

    // GL reads this client-side memory at draw time, so it must be a direct buffer in native byte
    // order; 4 vertices * 5 floats * 4 bytes = 80 bytes.
    vertexBuffer = ByteBuffer.allocateDirect(vertexData.size * BYTES_PER_FLOAT)
      .order(ByteOrder.nativeOrder())
      .asFloatBuffer()
    vertexBuffer.put(vertexData)
    vertexBuffer.position(0)

    // Stays identity until the first draw replaces it with the SurfaceTexture transform.
    Matrix.setIdentityM(stMatrix, 0)
  }

  override fun initialize() {
    // createProgram returns 0 on any compile or link failure, which becomes an exception here.
    program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
    if (program == 0) {
      throw RuntimeException("failed creating overlay program")
    }

    // Each lookup returns -1 when the linked program has no active variable of that name, and any
    // -1 aborts initialization.
    positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    checkGlError("glGetAttribLocation aPosition")
    if (positionHandle == -1) {
      throw RuntimeException("Could not get attrib location for aPosition")
    }

    textureCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoordinate")
    checkGlError("glGetAttribLocation aTexCoordinate")
    if (textureCoordHandle == -1) {
      throw RuntimeException("Could not get attrib location for aTexCoordinate")
    }

    mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix")
    checkGlError("glGetUniformLocation uMVPMatrix")
    if (mvpMatrixHandle == -1) {
      throw RuntimeException("Could not get attrib location for uMVPMatrix")
    }

    stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix")
    checkGlError("glGetUniformLocation uSTMatrix")
    if (stMatrixHandle == -1) {
      throw RuntimeException("Could not get attrib location for uSTMatrix")
    }

    // Create texture
    GLES20.glGenTextures(1, textureIds, 0)
    // The bitmap is uploaded as mip level 0 with its own size and format. Linear min filtering
    // avoids the default mipmapped filter, which would leave a texture without mipmaps incomplete.
    // Edge clamping also keeps non-power-of-two sizes usable in GLES 2.0.
    if (textureIds[0] != 0) {
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
      GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, watermark, 0)

      GLES20.glTexParameteri(
        GLES20.GL_TEXTURE_2D,
        GLES20.GL_TEXTURE_MAG_FILTER,
        GLES20.GL_LINEAR
      )
      GLES20.glTexParameteri(
        GLES20.GL_TEXTURE_2D,
        GLES20.GL_TEXTURE_MIN_FILTER,
        GLES20.GL_LINEAR
      )
      GLES20.glTexParameteri(
        GLES20.GL_TEXTURE_2D,
        GLES20.GL_TEXTURE_WRAP_S,
        GLES20.GL_CLAMP_TO_EDGE
      )
      GLES20.glTexParameteri(
        GLES20.GL_TEXTURE_2D,
        GLES20.GL_TEXTURE_WRAP_T,
        GLES20.GL_CLAMP_TO_EDGE
      )
    }

    if (textureIds[0] == 0) {
      throw RuntimeException("Error loading texture.")
    }
    textureId = textureIds[0]
  }

  override fun draw(st: SurfaceTexture) {
    // fetch the current texture transform
    st.getTransformMatrix(stMatrix);

    GLES20.glUseProgram(program)
    checkGlError("glUseProgram")

    // uTexture is never set, so it keeps its default of 0 and samples unit 0; that is why the
    // texture is bound on GL_TEXTURE0.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)

    // Both attributes read the same buffer with a 20-byte stride: position at float 0 and U,V at
    // float 3, so vertex n's U,V start at byte 20n + 12.
    vertexBuffer.position(0)
    GLES20.glVertexAttribPointer(
      positionHandle,
      3,
      GLES20.GL_FLOAT,
      false,
      VERTICES_DATA_STRIDE_BYTES,
      vertexBuffer
    )
    checkGlError("glVertexAttribPointer maPosition")
    GLES20.glEnableVertexAttribArray(positionHandle)
    checkGlError("glEnableVertexAttribArray maPositionHandle")

    vertexBuffer.position(VERTICES_DATA_POS_OFFSET)
    GLES20.glVertexAttribPointer(
      textureCoordHandle,
      2,
      GLES20.GL_FLOAT,
      false,
      VERTICES_DATA_STRIDE_BYTES,
      vertexBuffer
    )
    checkGlError("glVertexAttribPointer maTextureHandle")
    GLES20.glEnableVertexAttribArray(textureCoordHandle)
    checkGlError("glEnableVertexAttribArray maTextureHandle")

    // The MVP matrix is reset to identity every frame, so the clip-space positions from the
    // constructor pass through unchanged.
    Matrix.setIdentityM(mvpMatrix, 0)
    GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)
    // The video frame's transform is also applied to the watermark's U,V; with an identity
    // transform, the mapping chosen in init is used as is.
    GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0)

    // Source-over blending lets the bitmap's alpha show the frame beneath, and blending is
    // switched off afterwards so later draws start with it disabled.
    GLES20.glEnable(GLES20.GL_BLEND)
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

    // Four vertices drawn as a strip form the triangles (v0,v1,v2) and (v1,v2,v3), covering the
    // quad.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

    GLES20.glDisable(GLES20.GL_BLEND)
  }

  /**
   * The isRecycled check makes repeated calls harmless.
   */
  override fun release() {
    if (!watermark.isRecycled) {
      watermark.recycle()
    }
  }

  companion object {
    private const val BYTES_PER_FLOAT = 4
    // 5 floats per vertex: X, Y, Z, U, V
    private const val VERTICES_DATA_STRIDE_BYTES = 20
    // texture coordinates follow the 3 position floats
    private const val VERTICES_DATA_POS_OFFSET = 3

    // Simple vertex shader, used for all programs.
    private const val VERTEX_SHADER =
      "uniform mat4 uMVPMatrix;\n" +
        "uniform mat4 uSTMatrix;\n" +
        "attribute vec4 aPosition;\n" +
        "attribute vec4 aTexCoordinate;\n" +
        "varying vec2 vTexCoordinate;\n" +
        "void main() {\n" +
        "  gl_Position = uMVPMatrix * aPosition;\n" +
        "  vTexCoordinate = (uSTMatrix * aTexCoordinate).xy;\n" +
        "}\n"

    // Simple fragment shader for overlays
    private const val FRAGMENT_SHADER =
      "precision mediump float;" +
        "uniform sampler2D uTexture;" +
        "varying vec2 vTexCoordinate;" +
        "void main() {" +
        "  gl_FragColor = texture2D(uTexture, vTexCoordinate);" +
        "}"
  }
}
