/*
 * Draws an image as a nine-part stretchable frame. The texture is cut at 2/5 and 3/5 along each
 * axis; the four corner pieces keep the image's proportions, and the edge and center pieces
 * stretch to fill the view. It owns nine GLImageView parts sharing one texture. The constructor
 * gives each part its texture region once, and draw loads the texture and lays the parts out in a
 * 3-by-3 grid whenever measure or a new texture has flagged it. Position and opacity go to the
 * parts, since only the parts are drawn.
 */
package com.norrara.solitaire.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import app.graphics.GlUtil;

import com.norrara.solitaire.GameApp;

import java.nio.Buffer;

public class GLImageView9Patch extends GLImageView {
    /**
     * Parts in row order: 0 to 2 top row, 3 to 5 middle, 6 to 8 bottom.
     */
    public GLImageView[] mGLImageViews = new GLImageView[9];
    /**
     * Bitmap size scaled down to fit the view; it sets the corner size.
     */
    public PointF mImageSize = new PointF();
    public PointF mBitmapSize = new PointF();
    public boolean mNeedLayout;

    public GLImageView9Patch() {
        // GLImageView's constructor filled this buffer to its capacity of eight floats, so without
        // the rewind the put below would throw BufferOverflowException.
        for (int i = 0; i < 9; i++) {
            mGLImageViews[i] = new GLImageView();
            ((Buffer) mGLImageViews[i].mTextureBuffer).position(0);
        }

        // Each of the nine parts samples its own region of the texture
        float pivotX = 2.0f / 5.0f;
        // Corners sample 0 to 0.4 and 0.6 to 1 along each axis, and the edges and center sample
        // the 0.4 to 0.6 strip.
        float pivotY = 2.0f / 5.0f;
        mGLImageViews[0].mTextureBuffer.put(createMatrix(0, 0, pivotX, pivotY));
        mGLImageViews[1].mTextureBuffer.put(createMatrix(pivotX, 0, 1 - pivotX, pivotY));
        mGLImageViews[2].mTextureBuffer.put(createMatrix(1 - pivotX, 0, 1, pivotY));
        mGLImageViews[3].mTextureBuffer.put(createMatrix(0, pivotY, pivotX, 1 - pivotY));
        mGLImageViews[4].mTextureBuffer.put(createMatrix(pivotX, pivotY, 1 - pivotX, 1 - pivotY));
        mGLImageViews[5].mTextureBuffer.put(createMatrix(1 - pivotX, pivotY, 1, 1 - pivotY));
        mGLImageViews[6].mTextureBuffer.put(createMatrix(0, 1 - pivotY, pivotX, 1));
        mGLImageViews[7].mTextureBuffer.put(createMatrix(pivotX, 1 - pivotY, 1 - pivotX, 1));
        mGLImageViews[8].mTextureBuffer.put(createMatrix(1 - pivotX, 1 - pivotY, 1, 1));
    }

    @Override
    public void draw() {
        // The texture is made on the first draw; the parts are laid out then and again on the
        // draw after each measure.
        if (mTexture == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(GameApp.instance.getResources(), mResource);
            // The bitmap size is kept because layout needs it and it is known only after decoding.
            mBitmapSize.set(bitmap.getWidth(), bitmap.getHeight());
            mTexture = GlUtil.createTexture(bitmap, true);
            mNeedLayout = true;
        }
        if (mNeedLayout) {
            mNeedLayout = false;
            mImageSize.set(mBitmapSize);

            // Scale the image down so it fits inside the view
            if (mImageSize.x > mViewSize.x) {
                // Keeps the aspect ratio: a 100x50 bitmap in an 80x100 view becomes 80x40, and the
                // height check then leaves it alone.
                mImageSize.y = (mViewSize.x * mImageSize.y) / mImageSize.x;
                mImageSize.x = mViewSize.x;
            }
            if (mImageSize.y > mViewSize.y) {
                mImageSize.x = (mViewSize.y * mImageSize.x) / mImageSize.y;
                mImageSize.y = mViewSize.y;
            }
            for (GLImageView view : mGLImageViews) {
                // Without this, each part's draw would try to load its own mResource, which is
                // never set here.
                view.setImageTexture(mTexture);
            }

            float pivotX = 2.0f / 5.0f;
            float pivotY = 2.0f / 5.0f;
            // For the 80x40 image in an 80x100 view, corners are 32x16, and the center is 80 - 64
            // = 16 wide and 100 - 32 = 68 tall.
            float width = pivotX * mImageSize.x;
            float height = pivotY * mImageSize.y;
            float centerWidth = mViewSize.x - 2 * width;
            float centerHeight = mViewSize.y - 2 * height;

            // Grid offsets add widths to the right and heights downward, in pixels with y growing
            // down.
            mGLImageViews[0].measure(mViewportSize, new PointF(width, height), mPosition);
            mGLImageViews[1].measure(mViewportSize, new PointF(centerWidth, height), new PointF(mPosition.x + width, mPosition.y));
            mGLImageViews[2].measure(mViewportSize, new PointF(width, height), new PointF(mPosition.x + width + centerWidth, mPosition.y));
            mGLImageViews[3].measure(mViewportSize, new PointF(width, centerHeight), new PointF(mPosition.x, mPosition.y + height));
            mGLImageViews[4].measure(mViewportSize, new PointF(centerWidth, centerHeight), new PointF(mPosition.x + width, mPosition.y + height));
            mGLImageViews[5].measure(mViewportSize, new PointF(width, centerHeight), new PointF(mPosition.x + width + centerWidth, mPosition.y + height));
            mGLImageViews[6].measure(mViewportSize, new PointF(width, height), new PointF(mPosition.x, mPosition.y + height + centerHeight));
            mGLImageViews[7].measure(mViewportSize, new PointF(centerWidth, height), new PointF(mPosition.x + width, mPosition.y + height + centerHeight));
            mGLImageViews[8].measure(mViewportSize, new PointF(width, height), new PointF(mPosition.x + width + centerWidth, mPosition.y + height + centerHeight));
        }
        // The quad of this view itself is never drawn; only the nine parts are.
        for (GLImageView view : mGLImageViews) {
            view.draw();
        }
    }

    // Texture coordinates of a rectangle in the vertex order of the quad
    private float[] createMatrix(float left, float top, float right, float bottom) {
        // Same vertex order as GLImageView's TEXTURE, so the smaller v is at the top.
        return new float[] {
                left, bottom,
                right, bottom,
                left, top,
                right, top,
        };
    }

    @Override
    public void measure(PointF parentSize, PointF viewSize, PointF viewPosition) {
        super.measure(parentSize, viewSize, viewPosition);
        // Layout waits for the next draw, since it needs the bitmap size known only once the
        // texture is made.
        mNeedLayout = true;
    }

    @Override
    public void setOpacity(float opacity) {
        // Only the parts get the opacity, because only they are drawn.
        for (GLImageView view : mGLImageViews) {
            view.setOpacity(opacity);
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);

        // Repeats the grid offsets from draw with the last laid-out image size; the part sizes
        // stay as they are, so moving needs no relayout.
        float pivotX = 2.0f / 5.0f;
        float pivotY = 2.0f / 5.0f;
        float width = pivotX * mImageSize.x;
        float height = pivotY * mImageSize.y;
        float centerWidth = mViewSize.x - 2 * width;
        float centerHeight = mViewSize.y - 2 * height;

        mGLImageViews[0].setPosition(mPosition);
        mGLImageViews[1].setPosition(mPosition.x + width, mPosition.y);
        mGLImageViews[2].setPosition(mPosition.x + width + centerWidth, mPosition.y);
        mGLImageViews[3].setPosition(mPosition.x, mPosition.y + height);
        mGLImageViews[4].setPosition(mPosition.x + width, mPosition.y + height);
        mGLImageViews[5].setPosition(mPosition.x + width + centerWidth, mPosition.y + height);
        mGLImageViews[6].setPosition(mPosition.x, mPosition.y + height + centerHeight);
        mGLImageViews[7].setPosition(mPosition.x + width, mPosition.y + height + centerHeight);
        mGLImageViews[8].setPosition(mPosition.x + width + centerWidth, mPosition.y + height + centerHeight);
    }

    @Override
    public void setPosition(PointF position) {
        // Goes through the float version so the parts move as well.
        setPosition(position.x, position.y);
    }
}
