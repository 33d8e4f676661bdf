package in.co.evmetra.mychat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Navigation_menu {
    private Context context_m;
    public ActionBarDrawerToggle t;
    public NavigationView nv;
    private DrawerLayout dl;
    Button lbut;
    Button hbut;

    public Navigation_menu(final Activity classmate, View view) {

        final Context activityv1 = classmate;

        context_m = classmate.getApplicationContext();

        //     Get Class ...
        SharedPreferences getremaining = PreferenceManager.getDefaultSharedPreferences(classmate);
        String clsregno = getremaining.getString("UNAME", "");
        String clsname = getremaining.getString("SNAME", "");
        String clscode = getremaining.getString("SCODE", "");

        //------------------------------------------  Starting of Navigation Menu ...
          ArrayList mydata;
           mydata = new DBHelper(classmate).getAllCotactsnew(clsregno, clscode);

        nv = (NavigationView)classmate.findViewById(R.id.nv);

        View hview=nv.getHeaderView(0);
        TextView tva1 =(TextView) hview.findViewById(R.id.sname);
        tva1.setText(mydata.get(1).toString());

        TextView tva =(TextView) hview.findViewById(R.id.sregno);
        tva.setText(mydata.get(0).toString());

        TextView tvc =(TextView) hview.findViewById(R.id.sclass);
        tvc.setText(mydata.get(5).toString() + " - " + mydata.get(6).toString());

        if (!(mydata.get(11).toString()).equals("")) {
            String purlv = "https://"+clscode+"."+QuickstartPreferences.url_name+mydata.get(11).toString();
            ImageView img = (ImageView) hview.findViewById(R.id.sphoto);
            Picasso.with(classmate).load(purlv)
                    .placeholder(R.drawable.pbar)
                    .into(img);
        }

        dl = (DrawerLayout) classmate.findViewById(R.id.menu_right);
        MenuItem mitem = nv.getMenu().findItem(R.id.nav_footers);
        View abc = MenuItemCompat.getActionView(mitem);

        hbut = (Button) abc.findViewById(R.id.homebtn);
        hbut.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent conta = new Intent(activityv1, nextpage.class);
                        dl.closeDrawers();
                        activityv1.startActivity(conta);
                        (classmate).finish();
                    }
                });

        lbut = (Button) abc.findViewById(R.id.exitbtn);
        lbut.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        (classmate).finishAffinity();
                    }
                });

        t = new ActionBarDrawerToggle(classmate, dl, R.string.Open, R.string.Close);
        dl.addDrawerListener(t);
        t.syncState();

        //      Navigation Processing .....................
        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.uchange:
                        Intent contar = new Intent(activityv1, addStudent.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contar);
                        (classmate).finish();
                        return true;


                    case R.id.attn:
                        Intent conta = new Intent(activityv1, mycal.class);
                        dl.closeDrawers();
                        activityv1.startActivity(conta);
                        (classmate).finish();
                        return true;

                    case R.id.acal:
                        Intent contb = new Intent(activityv1, School_Calendar.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contb);
                        (classmate).finish();
                        return true;

                    case R.id.profile:
                        Intent contp = new Intent(activityv1, profile.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contp);
                        (classmate).finish();
                        return true;


                    case R.id.homework:
                        Intent conts = new Intent(activityv1, hwork.class);
                        dl.closeDrawers();
                        activityv1.startActivity(conts);
                        (classmate).finish();
                        return true;


                    case R.id.achieve:
                        Intent contsx = new Intent(activityv1, sachievement.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contsx);
                        (classmate).finish();
                        return true;


                    case R.id.buslo:
                        Intent contv = new Intent(activityv1, sbuslocation.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contv);
                        (classmate).finish();
                        return true;

                    case R.id.transd:
                        Intent contes = new Intent(activityv1, svehicle.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contes);
                        (classmate).finish();
                        return true;


                    case R.id.academic:
                        Intent contacc = new Intent(activityv1,AcademicsMain.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contacc);
                        (classmate).finish();
                        return true;


                    case R.id.pgal:
                        Intent contu = new Intent(activityv1, photogallery.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contu);
                        (classmate).finish();
                        return true;


                    case R.id.communication:
                        Intent contua = new Intent(activityv1, communications_main.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contua);
                        (classmate).finish();
                        return true;

                    case R.id.feedetail:
                        Intent contua35 = new Intent(activityv1, feesmain.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contua35);
                        (classmate).finish();
                        return true;

                    case R.id.cdesc:
                        Intent contuas = new Intent(activityv1, class_discussion.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contuas);
                        (classmate).finish();
                        return true;

                    case R.id.classmate:
                        Intent contualc = new Intent(activityv1, classmates.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contualc);
                        (classmate).finish();
                        return true;


                    case R.id.connect:
                        Intent contual = new Intent(activityv1, connectmain.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contual);
                        (classmate).finish();
                        return true;

                    case R.id.selfservice:
                        Intent contuax = new Intent(activityv1,self_care_main.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contuax);
                        (classmate).finish();
                        return true;


                    case R.id.comps:
                        Intent contua12a = new Intent(activityv1, scomplaint.class);
                        dl.closeDrawers();
                        activityv1.startActivity(contua12a);
                        (classmate).finish();
                        return true;

                }

                return true;
            }
        });
    }
}
