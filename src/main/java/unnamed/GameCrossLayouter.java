/*
 * Runnable that measures views of a gameCross and writes layout numbers back into its fields,
 * doing one of three steps chosen by mode. Mode 0 stores the drag layout's height and width. Mode
 * 1 derives cell size, columns per row, a pendingCount flag and a slot width from the grid layout.
 * Any other mode sizes gridRows from pendingCount and slotCount, so it relies on mode 1 having run
 * first. getWidth and getHeight read zero before a view is laid out, so these steps only give real
 * numbers once layout has happened.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nordetor.mjczyytbx.columns.games.gameCross;

public final class GameCrossLayouter implements Runnable{
public GameCrossLayouter(gameCross game, int mode){this.mode = mode;this.game = game;}
public final gameCross game;
public final int mode;

@Override
public final void run(){
	switch(mode){
		case 0:
			//记录拖拽区域的高度和宽度
			game.sessionIndex = game.dragLayout.getHeight();
			game.gridSize    = game.dragLayout.getWidth();
			break;
		case 1:
			int width  = game.gridLayout.getWidth();
			int height = game.gridLayout.getHeight();
			// Usable height is the grid height less the app bar height and 88dp.
			int paddH  = height - game.activity.appBarHeight - BitmapUtils.dpToPx(game.activity, 88.0F);
			// Cell size is the smaller of a 12-column width share and a 14-row height share, less
			// 4dp; e.g. width 720, paddH 840 and 4dp = 8px give min(60, 60) - 8 = 52, then 51
			// after the next line.
			game.cellSize = Math.min((int)Math.floor(width  /12.0),
									 (int)Math.floor(paddH  /14.0))-BitmapUtils.dpToPx(game.activity, 4.0F);
			game.cellSize -=1;

			//宽大于高时按宽度计算每行列数，否则固定为 12 列
			if(width > height){
				game.pendingCount = 1;
				game.columnsPerRow = (int)Math.floor(1.0*width/(BitmapUtils.dpToPx(game.activity, 4.0F) + game.cellSize));
				game.slotCount = paddH;
			}else{
				game.pendingCount = 0;
				game.columnsPerRow = 12;
				game.slotCount = width;
			}
			break;
		default:
			// pendingCount 0 means portrait, where gridRows fills the parent width; otherwise its
			// width is slotCount, the usable height from mode 1.
			if(game.pendingCount ==0){
				ViewGroup.LayoutParams params1 = game.gridRows.getLayoutParams();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) params1;
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				game.gridRows.setLayoutParams(params);
			}else{
				ViewGroup.LayoutParams params1 = game.gridRows.getLayoutParams();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) params1;
				params.width = game.slotCount;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				game.gridRows.setLayoutParams(params);
			}
			break;
	}
}
}
