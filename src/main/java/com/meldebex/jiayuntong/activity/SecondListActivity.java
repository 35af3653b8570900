/*
 * Shows a category screen whose two entries each open TextIntroActivity with a fixed block of
 * Chinese text passed as the "intro" extra: one describes the platform's legal aid service, the
 * other is a traffic-accident power-of-attorney template.
 */
package com.meldebex.jiayuntong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldebex.jiayuntong.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_second)
public class SecondListActivity extends BaseActivity{
    String intro="平台协同河南保险行业协会，通过与司法机构和专业律师事务所合作，提供近百名专业律师针对运营车辆法师事故提供免费法律援助，广大行业从业人员可以通过互联网平台及时得到专业律师团队的援助加快事故处理进程，减少停运损失，降低保险公司赔付，社会效益明显，解决社会矛盾提高人民幸福指数。";
    /**
     * Paragraphs are separated by blank lines and indented with full-width spaces, so the text
     * keeps its layout when shown as plain text.
     */
    String daili = "【交通事故授权委托书样本】\n\n" +
            "　　委托人：姓名、性别、出生年月、民族、工作单位、职业、住址。\n\n" +
            "　　被委托人：姓名、性别、出生年月、民族、工作单位、职业、住址。\n\n" +
            "　　现委托 在我与 交通事故一案中，作为我参加诉讼的委托代理人，委托权限如下：\n\n" +
            "　　委托人： (签名或盖章)\n\n" +
            "　　被委托人： (签名或盖章)\n\n" +
            "　　_______年_______月________日\n\n" +
            "　　注：\n\n" +
            "　　委托代理人须写明代理权限，特别授权的，应写明授权的具体范围：代为起诉，陈述事实，参加辩论和调解，代为提出、承认、放弃、变更诉讼请求，提出反诉、进行和解、撤诉、上诉、签收法律文书。\n\n" +
            "　　【交通事故授权委托书(个人使用)】\n\n" +
            "　　本人XXX 事故车 XX牌 厢式货车 牌照号XXXXXX 一直没过户 折价委托XXX 使用 于2010年4月X日出事故，现本人委托被告人XXX 出具相关证明委托书。，特此声明如下：\n\n" +
            "　　第一 事故车一直由XXX驾驶使用 本人未曾在事故当日驾驶，出险\n\n" +
            "　　第二 本人只承担未过户之责任 其他追索权利由法院和原告酌情根据事故实际造成人追索赔偿。\n\n" +
            "　　第三 有未尽事宜可联系保险公司和事故责任人XXX全权处理。\n\n" +
            "　　委托人 XXX\n\n" +
            "　　年 月 日\n\n" +
            "　　注：\n\n" +
            "　　委托代理人须写明代理权限，特别授权的，应写明授权的具体范围：代为 起诉，陈述事实，参加辩论和调解，代为提出、承认、放弃、变更诉讼请求\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("分类");

    }

    /**
     * Both entries open the same screen under the same extra key; only the text passed differs, so
     * a new entry needs just a view id here and its own string.
     */
    @Event({R.id.tv_zx,R.id.tv_daili})
     private void actionClic(View view){
        switch (view.getId()){
            case R.id.tv_zx:
                Intent intent=new Intent(this,TextIntroActivity.class);
                intent.putExtra("intro",intro);
                startActivity(intent);
                break;
            case R.id.tv_daili:
                 Intent intent1=new Intent(this,TextIntroActivity.class);
                 intent1.putExtra("intro",daili);
                startActivity(intent1);
                break;
        }

     }

}
