/*
 * Defines the renderer lifecycle: initialize once, draw once per SurfaceTexture frame, then
 * release. It also supplies static GLES 2.0 helpers. createProgram compiles both stages through
 * compileShader and then links them, returning 0 on any compile or link failure after logging the
 * driver's info log. checkGlError turns a pending GL error into a RuntimeException. Every helper
 * calls GLES20, so a GL context must be current on the calling thread.
 */
package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.render

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import timber.log.Timber

internal abstract class BaseRenderer {

  abstract fun initialize()
  abstract fun draw(st: SurfaceTexture)
  abstract fun release()

  companion object {
    ///
    // Helper function to check for gl errors, will raise when an error occurs
    fun checkGlError(op: String) {
      // glGetError reads and clears one error flag, and only that value is reported.
      var error = GLES20.glGetError()
      if (error != GLES20.GL_NO_ERROR) {
        Timber.d("$op: glError $error")
        throw RuntimeException("$op: glError $error")
      }
    }

    ///
    // Helper to compile the shaders into gl programs
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
      val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
      // compileShader returns 0 for a failed compile; passing 0 back lets callers treat 0 as the
      // single failure value, as WatermarkRenderer.initialize does.
      if (vertexShader == 0) return 0

      val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
      if (fragmentShader == 0) return 0

      val program = GLES20.glCreateProgram()
      checkGlError("glCreateProgram")
      // A zero program is only logged here; with program 0, glAttachShader raises
      // GL_INVALID_VALUE, which the next checkGlError turns into an exception.
      if (program == 0) Timber.d("Could not create program")
      GLES20.glAttachShader(program, vertexShader)
      checkGlError("glAttachShader")
      GLES20.glAttachShader(program, fragmentShader)
      checkGlError("glAttachShader")
      GLES20.glLinkProgram(program)
      val linkStatus = IntArray(1)
      GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
      // On a failed link the program is deleted and 0 is returned, so callers never receive an
      // unlinked handle.
      return if (linkStatus[0] != GLES20.GL_TRUE) {
        Timber.d("Could not link program: ")
        Timber.d(GLES20.glGetProgramInfoLog(program))
        GLES20.glDeleteProgram(program)
        0
      } else program
    }

    ///
    // Helper to compile the shader strings into gl shaders
    fun compileShader(shaderType: Int, source: String): Int {
      var shader = GLES20.glCreateShader(shaderType)
      checkGlError("glCreateShader type=$shaderType")
      GLES20.glShaderSource(shader, source)
      GLES20.glCompileShader(shader)
      val compiled = IntArray(1)
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
      // On GL_FALSE the shader is deleted so that only valid handles are returned.
      if (compiled[0] == GLES20.GL_FALSE) {
        Timber.d("Could not compile shader $shaderType:")
        Timber.d(" %s", GLES20.glGetShaderInfoLog(shader))
        GLES20.glDeleteShader(shader)
        shader = 0
      }
      return shader
    }
  }
}
