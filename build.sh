#!/bin/sh
r=~/.m2/repository;o="-B -ntp -Dkotlin.compiler.daemon=false";d="$r/androidx $r/org/robolectric";i=0
until find $d -name \*.pom|xargs -r sed -i '/>aar</d;s/\[\([^],]*\)[^]]*]/\1/';mvn $o test>l 2>&1;do
m=`grep -o 'androidx[.a-z0-9]*:[-a-z0-9]*:jar:[^ ,:]*' l`;i=$((i+1))
[ $i -lt 9 ]&&{ [ "$m" ]||grep -rqs '>aar<' $d;}||{ cat l;exit 1;}
for a in $m;do set -- `echo $a|tr : ' '`;p=$r/`echo $1|tr . /`/$2/$4/$2-$4
mvn $o -q dependency:get -Dartifact=$1:$2:$4:aar -Dtransitive=false||exit
rm -rf target/x;mkdir -p target/x/c;(cd target/x;jar xf $p.aar
[ -s R.txt ]&&{ awk -v p=`sed -n 's/.*package="\([^"]*\)".*/\1/p' AndroidManifest.xml` -v n=$((33554432+`find $r -name \*.aar|wc -l`*65536)) 'BEGIN{print"package "p";public interface R{"}$2!=t{print(t?"}":"")"interface "$2"{";t=$2}{print$1" "$3"="($1=="int"?n++:"{}")";"}END{print"}}"}' R.txt>R.java;javac -d c R.java||exit;}
cd c;jar xf ../classes.jar;jar cf $p.jar .)||exit;done;done;cat l
