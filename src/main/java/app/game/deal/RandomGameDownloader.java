/*
 * Keeps a supply of winnable random deals in the app files directory as a main file and a temp
 * file, each paired with an ID file. It runs only when the network is available. Once the file
 * state allows, it requests deals for the current draw count and hands their data and ids, one per
 * line, to owner.writeFile.
 */
package app.game.deal;

import app.device.DeviceInfo;
import app.proto.DealRecord;
import app.proto.DealResponse;
import app.support.ThemeSettings;
import app.text.Strings;
import app.util.AppUtils;

import com.norrara.solitaire.GameApp;

import java.io.File;

/**
 * 随机下载好牌增补
 * 分情况进行：
 *  1.randomWinGame.data 和 randomWinGame_temp.data 都存在时，不执行操作。
 *  2.只有randomWinGame_temp.data 存在时，先把临时文件改名为正式文件（ID文件同理），再下载新的临时文件。
 *  3.其他情况下载好牌写入randomWinGame_temp.data 和 randomWinGameID_temp.data。
 */
public class RandomGameDownloader implements Runnable {
    public final WinGameManager owner;

    public RandomGameDownloader(WinGameManager manager) {
        this.owner = manager;
    }


    @Override
    public void run() {

        // Offline, the run does nothing and nothing here schedules a retry.
        if (DeviceInfo.isNetworkAvailable(GameApp.instance)) {

            File file = new File(AppUtils.getFilesDirPath() + "/randomWinGame.data");
            File tmpFile = new File(AppUtils.getFilesDirPath() + "/randomWinGame_temp.data");
            File fileID = new File(AppUtils.getFilesDirPath() + "/randomWinGameID.data");
            File tmpFielID = new File(AppUtils.getFilesDirPath() + "/randomWinGameID_temp.data");
            boolean hasFile = file.exists();
            boolean hasTmpFile = tmpFile.exists();
            if(hasFile&&hasTmpFile) {
                return;
            }else if(!hasFile&&hasTmpFile){
                tmpFile.renameTo(file);
                // The ID temp file is moved only when no main ID file exists, so an existing main
                // ID file is kept.
                if(tmpFielID.exists()&&!fileID.exists()){
                    tmpFielID.renameTo(fileID);
                }
            }

            // Each record adds one line to both buffers, so line k of the data file and line k of
            // the ID file describe the same deal.
            String buffer = "";
            String bufferID = "";
            int int_protoType_1 = ThemeSettings.getDrawCount();
            DealResponse resp = AppUtils.fetchWinningInfo(int_protoType_1,"random","","normal",50 );
            // Only a non-null response with code 0 writes anything; otherwise the existing files
            // stay as they are.
            if(resp != null && resp.code == 0){
                DealRecord[] records = resp.deals;
                // An empty deals array leaves both buffers empty, and they are still passed to
                // writeFile.
                for(DealRecord dealRecord : records){
                    buffer = Strings.builder(buffer).append(dealRecord.data).append("\n").toString();
                    bufferID = Strings.builder(bufferID).append(dealRecord.id).append("\n").toString();
                }

                // Both outputs go to the temp names, which the case above promotes to main files
                // on a later run.
                this.owner.writeFile(buffer, "/randomWinGame_temp.data");
                this.owner.writeFile(bufferID, "/randomWinGameID_temp.data");

            }


        }

    }
}
